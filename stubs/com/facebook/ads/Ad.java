// Stand-in for Meta Audience Network (com.facebook.ads): an ad, as handed to listeners.
package com.facebook.ads;

public interface Ad {
}
