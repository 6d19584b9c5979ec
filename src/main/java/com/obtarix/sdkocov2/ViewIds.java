/*
 * Integer view ids for layout lookups: BaseSDKOCO passes them to findViewById,
 * FragmentTransaction.replace and findFragmentById. Each field is a public static final int with a
 * constant initializer, so javac copies the value into every class that uses it, and a changed
 * value takes effect there only once those classes are recompiled. An id works only if a view in
 * the inflated layout carries the same value; otherwise findViewById returns null.
 */
package com.obtarix.sdkocov2;

/**
 * Declares no methods and is read only through its static fields. These are listed by name, not in
 * value order, so neighbouring fields can hold unrelated values, as action0 and action_bar do.
 */
public final class ViewIds
{
  /**
   * Fields from here to the end carry no logic. Renaming one breaks each reference at compile
   * time, while changing a value fails only at run time, when lookups no longer match the layout.
   */
  public static final int action0 = 2131690808;
  public static final int action_bar = 2131689645;
  public static final int action_bar_activity_content = 2131689472;
  public static final int action_bar_container = 2131689644;
  public static final int action_bar_root = 2131689640;
  public static final int action_bar_spinner = 2131689473;
  public static final int action_bar_subtitle = 2131689613;
  public static final int action_bar_title = 2131689612;
  public static final int action_context_bar = 2131689646;
  public static final int action_divider = 2131690812;
  public static final int action_menu_divider = 2131689474;
  public static final int action_menu_presenter = 2131689475;
  public static final int action_mode_bar = 2131689642;
  public static final int action_mode_bar_stub = 2131689641;
  public static final int action_mode_close_button = 2131689614;
  public static final int activity_chooser_view_content = 2131689615;
  public static final int alertTitle = 2131689627;
  public static final int always = 2131689544;
  /**
   * Read in BaseSDKOCO.onCreate when the launch intent has extras. The result is cast to ImageView
   * and kept in the static backButtonView, so the view with this id must be an ImageView or the
   * cast throws ClassCastException.
   */
  public static final int backButton = 2131690729;
  public static final int beginning = 2131689536;
  public static final int btnSubmit = 2131690147;
  public static final int btnVerify = 2131691148;
  public static final int buttonPanel = 2131689622;
  public static final int cancel_action = 2131690809;
  public static final int cardHolderTxt = 2131690137;
  public static final int cardHoldervalue = 2131690138;
  public static final int cardLayout = 2131691016;
  public static final int cardNumber = 2131690133;
  public static final int cardNumberTxt = 2131690132;
  public static final int check_save = 2131690146;
  public static final int checkbox = 2131689636;
  public static final int choosen = 2131690255;
  public static final int chronometer = 2131690816;
  public static final int cityTxt = 2131690265;
  public static final int cityValue = 2131690266;
  public static final int collapseActionView = 2131689545;
  public static final int contentPanel = 2131689628;
  public static final int custom = 2131689634;
  public static final int customPanel = 2131689633;
  public static final int cvvText = 2131690134;
  public static final int cvvValue = 2131690135;
  public static final int data1 = 2131690131;
  public static final int data2 = 2131690136;
  public static final int decor_content_parent = 2131689643;
  public static final int default_activity_button = 2131689618;
  public static final int disableHome = 2131689502;
  public static final int discountTxt = 2131691153;
  public static final int discountValue = 2131691154;
  public static final int dokuLogo = 2131690272;
  public static final int dokuLogoMaster = 2131690733;
  public static final int dokuName = 2131690735;
  public static final int edit_query = 2131689647;
  public static final int emailTxt = 2131690142;
  public static final int emailValue = 2131690143;
  public static final int end = 2131689537;
  public static final int end_padder = 2131690824;
  public static final int expand_activities_button = 2131689616;
  public static final int expanded_menu = 2131689635;
  public static final int home = 2131689491;
  /**
   * As compile-time constants these ids can also serve as case labels in a switch statement.
   */
  public static final int homeAsUp = 2131689503;
  public static final int icon = 2131689620;
  public static final int idrValue = 2131690732;
  public static final int ifRoom = 2131689546;
  public static final int image = 2131689617;
  public static final int imageBank = 2131690254;
  public static final int imageExpired = 2131691021;
  public static final int imageHolder = 2131690129;
  public static final int imagePay = 2131690737;
  public static final int info = 2131690817;
  public static final int label = 2131690619;
  public static final int labelBackground1 = 2131690259;
  public static final int lastTotal = 2131691156;
  public static final int lastTotalValue = 2131691157;
  public static final int layoutEmailPhone = 2131690141;
  public static final int layoutInfoUser = 2131690264;
  public static final int layoutLogin = 2131690273;
  public static final int line1 = 2131690822;
  public static final int line2 = 2131691155;
  public static final int line3 = 2131690823;
  public static final int list = 2131689819;
  public static final int listMode = 2131689499;
  public static final int list_item = 2131689619;
  public static final int loading = 2131691020;
  public static final int loadpage = 2131691019;
  public static final int mainLayout = 2131690271;
  public static final int mainLayoutMaster = 2131690728;
  public static final int main_dokuWallet = 2131690736;
  /**
   * Container for the screen fragments: showFragment replaces whatever is in it, and onBackPressed
   * looks up the fragment in it. Both use this one id, so a fragment placed in another container
   * is not seen by onBackPressed, which then falls back to super.onBackPressed when this frame is
   * empty.
   */
  public static final int main_frame = 2131689814;
  public static final int masterCardSercure = 2131690148;
  public static final int masterLayout = 2131690128;
  public static final int media_actions = 2131690811;
  public static final int middle = 2131689538;
  public static final int mobilePhoneTxt = 2131690144;
  public static final int mobilePhoneValue = 2131690145;
  public static final int multiply = 2131689510;
  public static final int never = 2131689547;
  public static final int none = 2131689504;
  public static final int normal = 2131689500;
  public static final int parentPanel = 2131689624;
  public static final int passwordTxt = 2131690274;
  public static final int passwordValue = 2131690275;
  public static final int pinText = 2131691159;
  public static final int pinValue = 2131691160;
  public static final int profilePic = 2131690734;
  public static final int progress_circular = 2131689492;
  public static final int progress_horizontal = 2131689493;
  public static final int promoCode = 2131691147;
  public static final int promoLayout = 2131691144;
  public static final int promoLinear = 2131691146;
  public static final int radio = 2131689638;
  public static final int radioButton = 2131690256;
  public static final int responLayout = 2131691158;
  public static final int saldoLayout = 2131691141;
  public static final int saldoText = 2131691142;
  public static final int saldoWallet = 2131691143;
  public static final int screen = 2131689511;
  public static final int scrollIndicatorDown = 2131689632;
  public static final int scrollIndicatorUp = 2131689629;
  public static final int scrollView = 2131689630;
  public static final int search_badge = 2131689649;
  public static final int search_bar = 2131689648;
  public static final int search_button = 2131689650;
  public static final int search_close_btn = 2131689655;
  public static final int search_edit_frame = 2131689651;
  public static final int search_go_btn = 2131689657;
  public static final int search_mag_icon = 2131689652;
  public static final int search_plate = 2131689653;
  public static final int search_src_text = 2131689654;
  public static final int search_voice_btn = 2131689658;
  public static final int secureLayout = 2131690258;
  public static final int select_dialog_listview = 2131689659;
  public static final int shortcut = 2131689637;
  public static final int showCustom = 2131689505;
  public static final int showHome = 2131689506;
  public static final int showTitle = 2131689507;
  public static final int spacer = 2131689623;
  public static final int spinVoucher = 2131691150;
  public static final int split_action_bar = 2131689496;
  public static final int src_atop = 2131689512;
  public static final int src_in = 2131689513;
  public static final int src_over = 2131689514;
  public static final int stateTxt = 2131690269;
  public static final int stateValue = 2131690270;
  public static final int status_bar_latest_event_content = 2131690810;
  public static final int submit_area = 2131689656;
  public static final int tabMode = 2131689501;
  public static final int testFB = 2131691140;
  public static final int text = 2131690119;
  public static final int text2 = 2131689531;
  public static final int textPay = 2131690738;
  /**
   * setupToolbar casts this view to TextView, applies a font to it and, when themeConfig has a
   * text color, parses and sets that color. The layout set in onCreate must therefore contain a
   * TextView with this id.
   */
  public static final int textPayment = 2131690730;
  public static final int textSpacerNoButtons = 2131689631;
  public static final int time = 2131690081;
  public static final int timeout = 2131691022;
  public static final int title = 2131689621;
  public static final int titleCC = 2131690261;
  public static final int titleLabel = 2131690260;
  public static final int titleLabel2 = 2131690262;
  public static final int titleUser = 2131690263;
  public static final int title_template = 2131689626;
  /**
   * setupToolbar casts this view to RelativeLayout and, when themeConfig's toolbar color is
   * non-null, sets its background from it. A string such as #RRGGBB is accepted by
   * Color.parseColor, but a malformed one throws there uncaught.
   */
  public static final int toolbarTop = 2131690257;
  public static final int toolbarValue = 2131690731;
  public static final int topPanel = 2131689625;
  public static final int totalTxt = 2131691151;
  public static final int totalValue = 2131691152;
  public static final int txtKodePromo = 2131691145;
  public static final int txtVoucher = 2131691149;
  public static final int up = 2131689497;
  public static final int useLogo = 2131689508;
  public static final int validTxt = 2131690139;
  public static final int validValue = 2131690140;
  public static final int visaImage = 2131690130;
  public static final int webView1 = 2131691018;
  public static final int webViewParent = 2131691017;
  public static final int withText = 2131689548;
  public static final int wrap_content = 2131689515;
  public static final int zipCodeTxt = 2131690267;
  /**
   * Last field. New ids can go anywhere in the class, since nothing here depends on field order or
   * on values being contiguous.
   */
  public static final int zipCodeValue = 2131690268;
}
