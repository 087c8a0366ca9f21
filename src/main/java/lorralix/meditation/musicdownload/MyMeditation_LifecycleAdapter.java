/*
 * Forwards lifecycle events to the MyMeditation instance given at construction, so that only an
 * ON_START event calls its onMoveToForeground; when a logger is supplied, it decides whether that
 * call goes through.
 */
package lorralix.meditation.musicdownload;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyMeditation_LifecycleAdapter implements GeneratedAdapter {
  final MyMeditation mReceiver;

  MyMeditation_LifecycleAdapter(MyMeditation receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Passes flagged onAny return at once, so only the event-specific pass reaches
    // onMoveToForeground.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        mReceiver.onMoveToForeground();
      }
      return;
    }
  }
}
