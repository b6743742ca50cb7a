package com.elnevia.design.library;

public final class R {
  private R() { }

  public static final class dimen {
    public static final int fab_margin = 2131165452;

    public static final int large_100 = 2131165483;

    public static final int large_125 = 2131165484;

    public static final int large_150 = 2131165485;

    public static final int large_175 = 2131165486;

    public static final int large_200 = 2131165487;

    public static final int normal_100 = 2131166481;

    public static final int normal_112 = 2131166482;

    public static final int normal_125 = 2131166483;

    public static final int normal_150 = 2131166484;

    public static final int normal_175 = 2131166485;

    public static final int normal_200 = 2131166486;

    public static final int normal_225 = 2131166487;

    public static final int normal_250 = 2131166488;

    public static final int normal_275 = 2131166489;

    public static final int normal_300 = 2131166490;

    public static final int normal_325 = 2131166491;

    public static final int normal_350 = 2131166492;

    public static final int normal_375 = 2131166493;

    public static final int normal_75 = 2131166494;

    public static final int one = 2131166525;

    public static final int small_100 = 2131166552;

    public static final int small_125 = 2131166553;

    public static final int small_150 = 2131166554;

    public static final int small_25 = 2131166555;

    public static final int small_37 = 2131166556;

    public static final int small_50 = 2131166557;

    private dimen() { }
  }

  public static final class drawable {
    public static final int ic_material_app_badging = 2131231278;

    public static final int ic_material_app_copy_back = 2131231279;

    public static final int ic_material_app_delete = 2131231280;

    public static final int ic_sea = 2131231355;

    public static final int ic_voice_active = 2131231388;

    public static final int ic_voice_inactive = 2131231390;

    public static final int ic_w3w_logo = 2131231398;

    public static final int ic_w3w_scan = 2131231405;

    public static final int ic_w3w_voice = 2131231407;

    private drawable() { }
  }

  public static final class font {
    public static final int sourcesans3_regular = 2131296260;

    public static final int sourcesans3_semibold = 2131296261;

    private font() { }
  }

  public static final class integer {
    public static final int font_size_100 = 2131427346;

    public static final int font_size_75 = 2131427347;

    private integer() { }
  }

  public static final class raw {
    public static final int voice_loading_lottie = 2131886110;

    private raw() { }
  }

  public static final class string {
    public static final int cd_ic_arrow = 2131952012;

    public static final int cd_ic_geolocation_group = 2131952013;

    public static final int cd_ic_geolocation_single = 2131952014;

    public static final int cd_ic_sea = 2131952015;

    public static final int distance_metric_low = 2131952389;

    public static final int near = 2131953109;

    public static final int slashes = 2131953510;

    private string() { }
  }
}
