/* Stand-in for the Mist template renderer's Actor (not available here): the event actor handed to a bind;
   the plain binder has no template events, so it carries nothing. */
package com.lorrezo.android.mist.core;

public class Actor {
}
