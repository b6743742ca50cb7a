/*
 * Declares an empty module whose single effect is to include SearchDataModule's bindings.
 */
package com.elnevia.core.data.di;

@dagger.Module(includes = SearchDataModule.class)
public final class HiltWrapper_SearchDataModule {}
