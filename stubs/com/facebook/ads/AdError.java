// Stand-in for Meta Audience Network (com.facebook.ads): the error handed to AdListener.onError (never raised here).
package com.facebook.ads;

public class AdError {
}
