/*
 * Declares an empty module whose single effect is to include CoroutineScopesModule's bindings.
 */
package com.elnevia.common.di;

@dagger.Module(includes = CoroutineScopesModule.class)
public final class HiltWrapper_CoroutineScopesModule {}
