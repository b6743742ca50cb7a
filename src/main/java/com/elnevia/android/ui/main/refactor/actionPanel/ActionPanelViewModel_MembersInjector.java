/*
 * Sets the single mapState field of an ActionPanelViewModel from a provider; injectMembers
 * resolves the provider on each call and delegates to the static setter.
 */
package com.elnevia.android.ui.main.refactor.actionPanel;

import com.elnevia.android.ui.map.data.MapState;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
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
    injectMapState(instance, mapStateProvider.get());
  }

  // ActionPanelViewModel_Factory.get also calls this right after construction, so both paths
  // assign mapState the same way.
  public static void injectMapState(ActionPanelViewModel instance, MapState mapState) {
    instance.mapState = mapState;
  }
}
