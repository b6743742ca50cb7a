/*
 * Gives each bindable name a fixed int id, numbered from 0 in alphabetical order after _all, so
 * code can refer to these constants rather than raw numbers.
 */
package com.elnevia.sharingsettings;

public class BR {
  /**
   * _all takes 0, the id the data-binding library uses to mean that every property has changed.
   */
  public static final int _all = 0;

  public static final int callback = 1;

  public static final int handler = 2;

  public static final int hasDiscoverCompleted = 3;

  public static final int hasNavigateCompleted = 4;

  public static final int hasSaveCompleted = 5;

  public static final int hasScanCompleted = 6;

  public static final int hasSearchCompleted = 7;

  public static final int hasShareCompleted = 8;

  public static final int hasSharePhotoCompleted = 9;

  public static final int hasVoiceSearchCompleted = 10;

  public static final int invalidateInteractor = 11;

  public static final int isHelpAndSupport = 12;

  public static final int item = 13;

  public static final int language = 14;

  public static final int listColor = 15;

  public static final int model = 16;

  public static final int pickerModel = 17;

  public static final int topBannerModel = 18;
}
