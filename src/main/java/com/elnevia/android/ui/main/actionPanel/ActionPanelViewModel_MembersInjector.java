/*
 * Sets the single MapState field of an ActionPanelViewModel from a provider held since
 * construction. The field is assigned after the view model exists, so it stays unset until
 * injectMembers runs.
 */
package com.elnevia.android.ui.main.actionPanel;

import com.elnevia.android.ui.map.data.MapState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActionPanelViewModel_MembersInjector implements MembersInjector<ActionPanelViewModel> {
  private final Provider<MapState> mapStateProvider;

  public ActionPanelViewModel_MembersInjector(Provider<MapState> mapStateProvider) {
    this.mapStateProvider = mapStateProvider;
  }

  public static MembersInjector<ActionPanelViewModel> create(
      Provider<MapState> mapStateProvider) {
    return new ActionPanelViewModel_MembersInjector(mapStateProvider);
  }

  @Override
  public void injectMembers(ActionPanelViewModel instance) {
    // The provider is asked on each injection, not once at construction.
    injectMapState(instance, mapStateProvider.get());
  }

  public static void injectMapState(ActionPanelViewModel instance, MapState mapState) {
    instance.mapState = mapState;
  }
}
