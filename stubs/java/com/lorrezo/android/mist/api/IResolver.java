/* Stand-in for the Mist template renderer's IResolver (not available here): a card's own behaviour,
   prepared once per card view and resolved at each bind. */
package com.lorrezo.android.mist.api;

import android.view.View;

public interface IResolver {
    ResolverHolder prepare(View view, Object config);

    boolean resolve(TemplateContext tc, ResolverHolder holder);

    boolean resolve(View view, ResolverHolder holder, Object data);

    Object getConfig();

    class ResolverHolder {
        public ResolverHolder() {
        }
    }
}
