package ir.dalvatec.shop;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int ic_arrow_right = 2130968577;

    public static int ic_bell = 2130968578;

    public static int ic_book = 2130968579;

    public static int ic_cart = 2130968586;

    public static int ic_chat = 2130968587;

    public static int ic_check = 2130968588;

    public static int ic_chev_left = 2130968589;

    public static int ic_clock = 2130968590;

    public static int ic_grid = 2130968591;

    public static int ic_heart = 2130968592;

    public static int ic_home = 2130968593;

    public static int ic_launcher_background = 2130968594;

    public static int ic_launcher_foreground = 2130968595;

    public static int ic_leaf = 2130968596;

    public static int ic_minus = 2130968597;

    public static int ic_package = 2130968598;

    public static int ic_percent = 2130968599;

    public static int ic_phone = 2130968600;

    public static int ic_pin = 2130968601;

    public static int ic_plus = 2130968602;

    public static int ic_search = 2130968603;

    public static int ic_shield = 2130968604;

    public static int ic_sparkles = 2130968605;

    public static int ic_sprout = 2130968606;

    public static int ic_tag = 2130968607;

    public static int ic_trash = 2130968608;

    public static int ic_truck = 2130968609;

    public static int ic_user = 2130968610;

    public static int ic_x = 2130968611;
  }

  public static final class font {
    private font() {}

    public static int vazirmatn = 2131034112;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131296256;

    public static int ic_launcher_round = 2131296257;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131361793;
  }
}
