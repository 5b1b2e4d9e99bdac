package proxy.browser.unblock.sites.proxybrowser.unblocksites;

public final class R {
	private R() {}

	public static final class anim {
		private anim() {}

		public static int bezier_decelerate = 2130771980;

		public static int fade_in_scale = 2130771998;

		public static int fade_out_scale = 2130772000;

		public static int slide_down_out = 2130772015;

		public static int slide_in_from_right = 2130772016;

		public static int slide_out_to_right = 2130772017;

		public static int slide_up_in = 2130772018;
	}


	public static final class array {
		private array() {}

		public static int download_folder = 2130903040;

		public static int homepage = 2130903041;

		public static int proxy_choices_array = 2130903042;

		public static int suggestions = 2130903043;

		public static int themes = 2130903044;

		public static int url_content_array = 2130903045;

		public static int user_agent = 2130903046;
	}


	public static final class attr {
		private attr() {}

		public static int autoCompleteTitleColor = 2130968640;

		public static int autoCompleteUrlColor = 2130968641;

		public static int dividerColor = 2130968930;

		public static int drawerBackground = 2130968951;

		public static int listBackground = 2130969247;

		public static int numberColor = 2130969416;

		public static int progressBackgroundColor = 2130969465;

		public static int searchBackground = 2130969501;

		public static int selectedBackground = 2130969509;

		public static int toolbarSettingsBackground = 2130969741;
	}


	public static final class color {
		private color() {}

		public static int accent_color = 2131099673;

		public static int black = 2131099682;

		public static int black_85 = 2131099683;

		public static int black_medium = 2131099684;

		public static int black_medium_high = 2131099685;

		public static int bookmark_default_blue = 2131099686;

		public static int bookmark_default_green = 2131099687;

		public static int bookmark_default_orange = 2131099688;

		public static int bookmark_default_red = 2131099689;

		public static int bottom_bar_background = 2131099690;

		public static int color_gray_background = 2131099707;

		public static int color_gray_new = 2131099708;

		public static int color_gray_text = 2131099709;

		public static int color_gray_text3 = 2131099710;

		public static int color_link_text = 2131099711;

		public static int color_main_text = 2131099712;

		public static int color_popular_bg = 2131099713;

		public static int color_start_page_gray = 2131099714;

		public static int color_start_page_text_gray = 2131099715;

		public static int color_transparent_gray = 2131099716;

		public static int color_transparent_gray_30 = 2131099717;

		public static int divider_dark = 2131099771;

		public static int divider_light = 2131099772;

		public static int drawer_background = 2131099773;

		public static int drawer_background_dark = 2131099774;

		public static int error_red = 2131099777;

		public static int gray_dark = 2131099780;

		public static int gray_list_bg = 2131099781;

		public static int gray_medium = 2131099782;

		public static int gray_text = 2131099783;

		public static int gray_text_color = 2131099784;

		public static int hint_text = 2131099787;

		public static int ic_launcher_background = 2131099788;

		public static int icon_dark_theme = 2131099789;

		public static int icon_dark_theme_disabled = 2131099790;

		public static int icon_light_theme = 2131099791;

		public static int icon_light_theme_disabled = 2131099792;

		public static int incognito_dark_light_color = 2131099793;

		public static int incognito_main_color = 2131099794;

		public static int incognito_main_dark_2_color = 2131099795;

		public static int incognito_main_dark_color = 2131099796;

		public static int incognito_text_color = 2131099797;

		public static int main_btn_color = 2131100133;

		public static int primary_color = 2131100326;

		public static int primary_color_dark = 2131100327;

		public static int primary_text_color = 2131100332;

		public static int secondary_color = 2131100339;

		public static int secondary_color_settings = 2131100340;

		public static int secondary_color_settings_dark = 2131100341;

		public static int selected_dark = 2131100346;

		public static int selected_light = 2131100347;

		public static int ssl_secured = 2131100348;

		public static int ssl_unsecured = 2131100349;

		public static int transparent = 2131100358;

		public static int white = 2131100361;
	}


	public static final class dimen {
		private dimen() {}

		public static int bookmark_item_icon_size = 2131165266;

		public static int default_padding = 2131165281;

		public static int dialog_max_size = 2131165330;

		public static int dialog_padding = 2131165331;

		public static int extra_padding = 2131165334;

		public static int material_large_icon = 2131165673;

		public static int material_margin_large = 2131165674;

		public static int material_margin_medium = 2131165675;

		public static int material_margin_small = 2131165676;

		public static int material_margin_smallest = 2131165677;

		public static int material_margin_standard = 2131165678;

		public static int material_margin_xlarge = 2131165679;

		public static int material_padding_medium = 2131165680;

		public static int material_padding_standard = 2131165681;

		public static int material_xlarge_icon = 2131165688;

		public static int navigation_width = 2131165884;

		public static int search_bar_height = 2131165900;

		public static int start_page_site_icon_size = 2131165901;

		public static int tutorial_item_privacy_size = 2131165914;
	}


	public static final class drawable {
		private drawable() {}

		public static int action1_background_btn = 2131230848;

		public static int ad = 2131230849;

		public static int ad_title_bg = 2131230850;

		public static int ae = 2131230854;

		public static int af = 2131230855;

		public static int ag = 2131230856;

		public static int ai = 2131230857;

		public static int al = 2131230858;

		public static int am = 2131230859;

		public static int an = 2131230860;

		public static int ao = 2131230861;

		public static int aq = 2131230862;

		public static int ar = 2131230863;

		public static int arrow_north_west = 2131230864;

		public static int as = 2131230865;

		public static int at = 2131230866;

		public static int au = 2131230867;

		public static int aw = 2131230870;

		public static int ax = 2131230871;

		public static int az = 2131230872;

		public static int ba = 2131230873;

		public static int background_anim = 2131230874;

		public static int background_rocket_paywall = 2131230875;

		public static int baseline_edit = 2131230876;

		public static int baseline_share = 2131230877;

		public static int bb = 2131230878;

		public static int bb_forward = 2131230879;

		public static int bb_search = 2131230880;

		public static int bb_settings = 2131230881;

		public static int bb_share = 2131230882;

		public static int bb_tabs = 2131230883;

		public static int bd = 2131230884;

		public static int be = 2131230885;

		public static int bf = 2131230886;

		public static int bg = 2131230887;

		public static int bg1 = 2131230888;

		public static int bg2 = 2131230889;

		public static int bg3 = 2131230890;

		public static int bg4 = 2131230891;

		public static int bg_ad_btn_continue = 2131230892;

		public static int bg_popular = 2131230893;

		public static int bg_proxy_connected = 2131230894;

		public static int bg_try_free_btn = 2131230895;

		public static int bg_watch_video_btn = 2131230896;

		public static int bh = 2131230897;

		public static int bi = 2131230898;

		public static int bj = 2131230899;

		public static int bl = 2131230900;

		public static int bm = 2131230901;

		public static int bn = 2131230902;

		public static int bo = 2131230903;

		public static int bq = 2131230904;

		public static int br = 2131230905;

		public static int bs = 2131230906;

		public static int bt = 2131230907;

		public static int btn_back = 2131230908;

		public static int btn_new_tab = 2131230913;

		public static int button_bg = 2131230918;

		public static int button_red_bg = 2131230919;

		public static int button_yellow_bg = 2131230920;

		public static int bv = 2131230921;

		public static int bw = 2131230922;

		public static int by = 2131230923;

		public static int bz = 2131230924;

		public static int ca = 2131230925;

		public static int card_bg = 2131230926;

		public static int card_bg_elevate = 2131230927;

		public static int category_1_bg = 2131230928;

		public static int category_2_bg = 2131230929;

		public static int category_3_bg = 2131230930;

		public static int category_4_bg = 2131230931;

		public static int category_5_bg = 2131230932;

		public static int category_6_bg = 2131230933;

		public static int category_7_bg = 2131230934;

		public static int category_8_bg = 2131230935;

		public static int cc = 2131230936;

		public static int cd = 2131230937;

		public static int cf = 2131230938;

		public static int cg = 2131230939;

		public static int ch = 2131230940;

		public static int ci = 2131230941;

		public static int ck = 2131230942;

		public static int cl = 2131230943;

		public static int close_ic = 2131230944;

		public static int cm = 2131230945;

		public static int cn = 2131230946;

		public static int co = 2131230947;

		public static int content_copy = 2131230967;

		public static int cr = 2131230968;

		public static int cu = 2131230969;

		public static int cv = 2131230970;

		public static int cw = 2131230971;

		public static int cx = 2131230972;

		public static int cy = 2131230973;

		public static int cz = 2131230974;

		public static int de = 2131230975;

		public static int dialog_connected_bg = 2131230981;

		public static int dialog_connected_icon = 2131230982;

		public static int dialog_exit_bg = 2131230983;

		public static int dialog_premium_bg = 2131230984;

		public static int dj = 2131230985;

		public static int dk = 2131230986;

		public static int dm = 2131230987;

		public static int do_ = 2131230988;

		public static int drawer_left_shadow = 2131230989;

		public static int drawer_right_shadow = 2131230990;

		public static int dz = 2131230991;

		public static int earth_globe = 2131230992;

		public static int ec = 2131230993;

		public static int ee = 2131230994;

		public static int eg = 2131230995;

		public static int eh = 2131230996;

		public static int empty = 2131230997;

		public static int er = 2131230998;

		public static int es = 2131230999;

		public static int et = 2131231000;

		public static int favourite_button_bg = 2131231001;

		public static int fi = 2131231002;

		public static int fj = 2131231003;

		public static int fk = 2131231004;

		public static int flash_icon = 2131231005;

		public static int fm = 2131231006;

		public static int fo = 2131231007;

		public static int fr = 2131231008;

		public static int front_hand = 2131231009;

		public static int ga = 2131231010;

		public static int gb = 2131231011;

		public static int gd = 2131231012;

		public static int ge = 2131231013;

		public static int gf = 2131231014;

		public static int gg = 2131231015;

		public static int gh = 2131231016;

		public static int gi = 2131231017;

		public static int gl = 2131231018;

		public static int gm = 2131231019;

		public static int gn = 2131231020;

		public static int gp = 2131231023;

		public static int gq = 2131231024;

		public static int gr = 2131231025;

		public static int gs = 2131231026;

		public static int gt = 2131231027;

		public static int gu = 2131231028;

		public static int gw = 2131231029;

		public static int gy = 2131231030;

		public static int hk = 2131231031;

		public static int hm = 2131231032;

		public static int hn = 2131231033;

		public static int hr = 2131231034;

		public static int ht = 2131231035;

		public static int hu = 2131231036;

		public static int ic_action_back = 2131231037;

		public static int ic_action_collapse = 2131231038;

		public static int ic_action_delete = 2131231039;

		public static int ic_action_desktop = 2131231040;

		public static int ic_action_expand = 2131231041;

		public static int ic_action_forward = 2131231042;

		public static int ic_action_home = 2131231043;

		public static int ic_action_invert = 2131231044;

		public static int ic_action_plus = 2131231045;

		public static int ic_action_reading = 2131231046;

		public static int ic_action_refresh = 2131231047;

		public static int ic_action_star = 2131231048;

		public static int ic_action_tabs = 2131231049;

		public static int ic_action_text_size = 2131231050;

		public static int ic_ads = 2131231051;

		public static int ic_adult = 2131231052;

		public static int ic_back_button = 2131231054;

		public static int ic_battery_menu_battery = 2131231055;

		public static int ic_bookmark = 2131231056;

		public static int ic_cancel = 2131231057;

		public static int ic_cleaner_battery = 2131231058;

		public static int ic_cleaner_warning = 2131231059;

		public static int ic_close = 2131231062;

		public static int ic_cloud_paywall = 2131231063;

		public static int ic_crown = 2131231064;

		public static int ic_desktop = 2131231065;

		public static int ic_dialog_bg = 2131231066;

		public static int ic_dialog_cancel = 2131231067;

		public static int ic_dialog_logo = 2131231068;

		public static int ic_diamond = 2131231069;

		public static int ic_download = 2131231070;

		public static int ic_entertainment = 2131231071;

		public static int ic_feature_1 = 2131231072;

		public static int ic_feature_2 = 2131231073;

		public static int ic_feature_3 = 2131231074;

		public static int ic_feature_4 = 2131231075;

		public static int ic_folder = 2131231076;

		public static int ic_google_play = 2131231077;

		public static int ic_history = 2131231078;

		public static int ic_hot = 2131231079;

		public static int ic_incognito = 2131231080;

		public static int ic_launcher_background = 2131231082;

		public static int ic_music = 2131231090;

		public static int ic_news = 2131231091;

		public static int ic_next_button = 2131231092;

		public static int ic_notification_clean = 2131231093;

		public static int ic_notification_incognito = 2131231094;

		public static int ic_notification_proxy = 2131231095;

		public static int ic_notification_search = 2131231096;

		public static int ic_notification_settings = 2131231097;

		public static int ic_notification_trends = 2131231098;

		public static int ic_other = 2131231099;

		public static int ic_permission_bluetooth = 2131231100;

		public static int ic_permission_calendar = 2131231101;

		public static int ic_permission_camera = 2131231102;

		public static int ic_permission_contact = 2131231103;

		public static int ic_permission_location = 2131231104;

		public static int ic_permission_mic = 2131231105;

		public static int ic_permission_phone = 2131231106;

		public static int ic_permission_sensor = 2131231107;

		public static int ic_permission_sms = 2131231108;

		public static int ic_permission_storage = 2131231109;

		public static int ic_permission_wifi = 2131231110;

		public static int ic_popular = 2131231111;

		public static int ic_popular_placeholder = 2131231112;

		public static int ic_privacy_incognito = 2131231113;

		public static int ic_professional = 2131231114;

		public static int ic_push_icon = 2131231115;

		public static int ic_result_threats = 2131231116;

		public static int ic_search = 2131231117;

		public static int ic_secured = 2131231119;

		public static int ic_settings = 2131231120;

		public static int ic_share = 2131231121;

		public static int ic_site_booking = 2131231122;

		public static int ic_site_facebook = 2131231123;

		public static int ic_site_games = 2131231124;

		public static int ic_site_instagram = 2131231125;

		public static int ic_site_myvideo = 2131231126;

		public static int ic_site_netflix = 2131231127;

		public static int ic_site_pinterest = 2131231128;

		public static int ic_site_poki = 2131231129;

		public static int ic_site_quiz = 2131231130;

		public static int ic_site_ted = 2131231131;

		public static int ic_site_tiktok = 2131231132;

		public static int ic_site_twitter = 2131231133;

		public static int ic_site_yandex = 2131231134;

		public static int ic_site_youtube = 2131231135;

		public static int ic_social = 2131231136;

		public static int ic_sport = 2131231137;

		public static int ic_trash = 2131231138;

		public static int ic_unsecured = 2131231139;

		public static int ic_webpage = 2131231140;

		public static int id = 2131231141;

		public static int ie = 2131231142;

		public static int il = 2131231143;

		public static int im = 2131231144;

		public static int in = 2131231145;

		public static int incognito_favourite_button_bg = 2131231146;

		public static int incognito_mode = 2131231147;

		public static int io = 2131231148;

		public static int iq = 2131231149;

		public static int ir = 2131231150;

		public static int is = 2131231151;

		public static int it = 2131231152;

		public static int je = 2131231153;

		public static int jm = 2131231154;

		public static int jo = 2131231155;

		public static int jp = 2131231156;

		public static int ke = 2131231157;

		public static int kg = 2131231158;

		public static int kh = 2131231159;

		public static int ki = 2131231160;

		public static int km = 2131231161;

		public static int kn = 2131231162;

		public static int kp = 2131231163;

		public static int kr = 2131231164;

		public static int kw = 2131231165;

		public static int ky = 2131231166;

		public static int kz = 2131231167;

		public static int la = 2131231168;

		public static int lb = 2131231169;

		public static int lc = 2131231170;

		public static int li = 2131231171;

		public static int list_bg = 2131231172;

		public static int list_bg_dark = 2131231173;

		public static int list_bg_light = 2131231174;

		public static int lk = 2131231175;

		public static int location_pin = 2131231176;

		public static int lr = 2131231177;

		public static int ls = 2131231178;

		public static int lt = 2131231179;

		public static int lu = 2131231180;

		public static int lv = 2131231181;

		public static int ly = 2131231182;

		public static int ma = 2131231194;

		public static int mc = 2131231205;

		public static int md = 2131231206;

		public static int me = 2131231207;

		public static int mew_ic_desktop_monitor = 2131231208;

		public static int mf = 2131231209;

		public static int mg = 2131231210;

		public static int mh = 2131231211;

		public static int mk = 2131231212;

		public static int ml = 2131231213;

		public static int mm = 2131231214;

		public static int mn = 2131231215;

		public static int mo = 2131231216;

		public static int mp = 2131231217;

		public static int mq = 2131231218;

		public static int mr = 2131231219;

		public static int ms = 2131231220;

		public static int mt = 2131231221;

		public static int mu = 2131231259;

		public static int mv = 2131231260;

		public static int mw = 2131231261;

		public static int mx = 2131231262;

		public static int my = 2131231263;

		public static int mz = 2131231264;

		public static int na = 2131231265;

		public static int nc = 2131231267;

		public static int ne = 2131231268;

		public static int new_banner = 2131231269;

		public static int new_cancel = 2131231270;

		public static int new_ic_add_tab = 2131231271;

		public static int new_ic_cancel = 2131231272;

		public static int new_ic_home = 2131231273;

		public static int new_ic_left_arrow = 2131231274;

		public static int new_ic_right_arrow = 2131231275;

		public static int new_ic_splash = 2131231276;

		public static int new_monitor = 2131231277;

		public static int new_vector = 2131231278;

		public static int nf = 2131231279;

		public static int ng = 2131231280;

		public static int ni = 2131231281;

		public static int nl = 2131231282;

		public static int no = 2131231283;

		public static int np = 2131231296;

		public static int nr = 2131231297;

		public static int nu = 2131231298;

		public static int nz = 2131231299;

		public static int om = 2131231302;

		public static int pa = 2131231303;

		public static int paywall_linear_gradient = 2131231304;

		public static int paywall_rounded_view = 2131231305;

		public static int pe = 2131231306;

		public static int pf = 2131231312;

		public static int pg = 2131231313;

		public static int ph = 2131231314;

		public static int pk = 2131231315;

		public static int pl = 2131231316;

		public static int pm = 2131231317;

		public static int pn = 2131231318;

		public static int pr = 2131231319;

		public static int premium_bg = 2131231320;

		public static int ps = 2131231321;

		public static int pt = 2131231322;

		public static int pw = 2131231323;

		public static int py = 2131231324;

		public static int qa = 2131231325;

		public static int re = 2131231326;

		public static int rn = 2131231327;

		public static int ro = 2131231328;

		public static int round_corners_searsch_bar = 2131231329;

		public static int rounde_top_image_background = 2131231330;

		public static int rounded_border_paywall_button = 2131231331;

		public static int rs = 2131231332;

		public static int ru = 2131231333;

		public static int rw = 2131231334;

		public static int sa = 2131231335;

		public static int sb = 2131231336;

		public static int sc = 2131231337;

		public static int sd = 2131231338;

		public static int se = 2131231339;

		public static int sg = 2131231340;

		public static int sh = 2131231341;

		public static int si = 2131231342;

		public static int sj = 2131231343;

		public static int sk = 2131231344;

		public static int sl = 2131231345;

		public static int sm = 2131231346;

		public static int sn = 2131231347;

		public static int so = 2131231348;

		public static int speed = 2131231349;

		public static int splash_background_gradient = 2131231350;

		public static int splash_bg = 2131231351;

		public static int splash_bg_2 = 2131231352;

		public static int splash_logo = 2131231353;

		public static int sr = 2131231354;

		public static int ss = 2131231355;

		public static int st = 2131231356;

		public static int sv = 2131231357;

		public static int sx = 2131231358;

		public static int sy = 2131231359;

		public static int sz = 2131231360;

		public static int tabs_bg = 2131231361;

		public static int tabs_bg_dark = 2131231362;

		public static int tc = 2131231363;

		public static int td = 2131231364;

		public static int text_view_background = 2131231366;

		public static int tf = 2131231367;

		public static int tg = 2131231368;

		public static int th = 2131231369;

		public static int tj = 2131231370;

		public static int tk = 2131231371;

		public static int tl = 2131231372;

		public static int tm = 2131231373;

		public static int tn = 2131231374;

		public static int to = 2131231375;

		public static int toolbar_elevate = 2131231376;

		public static int toolbar_elevate_black = 2131231377;

		public static int toolbar_elevate_dark = 2131231378;

		public static int tr = 2131231381;

		public static int trial_bg = 2131231382;

		public static int trial_button_bg = 2131231383;

		public static int tt = 2131231384;

		public static int tv = 2131231385;

		public static int tw = 2131231386;

		public static int tz = 2131231387;

		public static int ua = 2131231388;

		public static int ug = 2131231389;

		public static int um = 2131231390;

		public static int us = 2131231391;

		public static int uy = 2131231392;

		public static int uz = 2131231393;

		public static int va = 2131231394;

		public static int vc = 2131231395;

		public static int ve = 2131231396;

		public static int vg = 2131231397;

		public static int vi = 2131231398;

		public static int vn = 2131231399;

		public static int vu = 2131231400;

		public static int wf = 2131231401;

		public static int ws = 2131231402;

		public static int ye = 2131231403;

		public static int yt = 2131231404;

		public static int za = 2131231405;

		public static int zm = 2131231406;

		public static int zw = 2131231407;
	}


	public static final class font {
		private font() {}

		public static int robotobold = 2131296256;

		public static int robotomedium = 2131296257;

		public static int robotoregular = 2131296258;

		public static int robotothin = 2131296259;
	}


	public static final class id {
		private id() {}

		public static int action_add_bookmark = 2131361844;

		public static int action_add_bookmark_image = 2131361845;

		public static int action_add_to_homescreen = 2131361846;

		public static int action_back = 2131361847;

		public static int action_bookmarks = 2131361855;

		public static int action_copy = 2131361858;

		public static int action_downloads = 2131361860;

		public static int action_find = 2131361861;

		public static int action_forward = 2131361862;

		public static int action_history = 2131361863;

		public static int action_home = 2131361864;

		public static int action_incognito = 2131361866;

		public static int action_new_tab = 2131361872;

		public static int action_privacy_policy = 2131361873;

		public static int action_reading = 2131361874;

		public static int action_reading_image = 2131361875;

		public static int action_reading_mode = 2131361876;

		public static int action_settings = 2131361877;

		public static int action_share = 2131361878;

		public static int action_sub = 2131361879;

		public static int action_toggle_desktop = 2131361881;

		public static int action_toggle_desktop_image = 2131361882;

		public static int adBanner = 2131361885;

		public static int ads_lottie_animation = 2131361889;

		public static int appCompatImageView = 2131361900;

		public static int appCompatImageView2 = 2131361901;

		public static int appCompatImageView3 = 2131361902;

		public static int auth_request_password_edittext = 2131361906;

		public static int auth_request_realm_textview = 2131361907;

		public static int auth_request_username_edittext = 2131361908;

		public static int backButton = 2131361914;

		public static int base_clear_menu_root = 2131361916;

		public static int bb_clear_history = 2131361918;

		public static int bb_current_proxy = 2131361919;

		public static int bb_menu = 2131361920;

		public static int bb_new_tab = 2131361921;

		public static int bb_tabs = 2131361922;

		public static int bb_tabs_num = 2131361923;

		public static int bookmark_back_button = 2131361928;

		public static int bookmark_back_button_image = 2131361929;

		public static int bookmark_folder = 2131361930;

		public static int bookmark_list_view = 2131361931;

		public static int bookmark_title = 2131361932;

		public static int bookmark_title_layout = 2131361933;

		public static int bookmark_url = 2131361934;

		public static int bottom_sheet_settings = 2131361936;

		public static int bottom_sheet_tabs = 2131361937;

		public static int btnOk = 2131361947;

		public static int btn_buy = 2131361948;

		public static int btn_watch = 2131361949;

		public static int buttonOfferFist = 2131361950;

		public static int buttonOfferFistPrice = 2131361951;

		public static int buttonOfferFistSavePrice = 2131361952;

		public static int buttonOfferFistText = 2131361953;

		public static int buttonOfferSave = 2131361954;

		public static int buttonOfferSecond = 2131361955;

		public static int buttonTry = 2131361957;

		public static int buttonUpdateMarket = 2131361958;

		public static int button_back = 2131361959;

		public static int button_next = 2131361960;

		public static int button_quit = 2131361961;

		public static int checkBoxDontAskAgain = 2131361975;

		public static int clEmptyList = 2131361980;

		public static int clNoAds = 2131361981;

		public static int clSearch = 2131361982;

		public static int cl_dialog_exit = 2131361983;

		public static int cl_exit_dialog_content = 2131361984;

		public static int cl_root = 2131361985;

		public static int content_frame = 2131362000;

		public static int copy_button = 2131362004;

		public static int crossClosePaywall = 2131362008;

		public static int cvTrustMenu = 2131362013;

		public static int cv_native = 2131362014;

		public static int deleteAction = 2131362021;

		public static int deleteButton = 2131362022;

		public static int description = 2131362025;

		public static int dialog_edit_text = 2131362032;

		public static int dialog_list = 2131362033;

		public static int dialog_select_proxy_list = 2131362034;

		public static int dialog_title = 2131362035;

		public static int edit_query_button = 2131362057;

		public static int favicon = 2131362069;

		public static int faviconBookmark = 2131362070;

		public static int faviconTab = 2131362071;

		public static int features_lottie_animation = 2131362072;

		public static int fl1 = 2131362083;

		public static int fl_dialog_exit_background = 2131362084;

		public static int fl_menu = 2131362085;

		public static int fl_tabs_bottom_sheet = 2131362086;

		public static int fl_video_image = 2131362087;

		public static int flag = 2131362088;

		public static int iconCancel = 2131362112;

		public static int iconOk = 2131362113;

		public static int icon_back = 2131362114;

		public static int icon_forward = 2131362115;

		public static int icon_home = 2131362117;

		public static int icon_plus = 2131362119;

		public static int imageView = 2131362124;

		public static int imageViewBackground = 2131362125;

		public static int included_browser_content = 2131362128;

		public static int included_dialog_exit = 2131362129;

		public static int included_paywall_content = 2131362130;

		public static int included_search_interface = 2131362131;

		public static int included_settings_bottom_sheet = 2131362132;

		public static int included_start_page_content = 2131362133;

		public static int included_tabs_bottom_sheet = 2131362134;

		public static int included_toolbar_content = 2131362135;

		public static int included_update_layout = 2131362136;

		public static int info_text = 2131362139;

		public static int invert_item = 2131362141;

		public static int ivAppIcon = 2131362147;

		public static int ivBackResult = 2131362148;

		public static int ivCancel = 2131362149;

		public static int ivCountryFlag = 2131362150;

		public static int ivFavicon = 2131362151;

		public static int ivIcon = 2131362152;

		public static int ivNext = 2131362153;

		public static int ivResultOk = 2131362154;

		public static int ivToolbarDiamond = 2131362155;

		public static int iv_add_suggestion = 2131362156;

		public static int iv_back = 2131362157;

		public static int iv_back_clear_screen = 2131362158;

		public static int iv_clean = 2131362159;

		public static int iv_clear = 2131362160;

		public static int iv_close = 2131362161;

		public static int iv_diamond = 2131362162;

		public static int iv_exit_dialog_close_button = 2131362163;

		public static int iv_icon_battery = 2131362164;

		public static int iv_native_icon = 2131362165;

		public static int iv_proxy = 2131362166;

		public static int iv_search = 2131362167;

		public static int iv_search_icon = 2131362168;

		public static int iv_settings = 2131362169;

		public static int iv_start_page_site1 = 2131362170;

		public static int iv_start_page_site2 = 2131362171;

		public static int iv_start_page_site3 = 2131362172;

		public static int iv_start_page_site4 = 2131362173;

		public static int iv_start_page_site5 = 2131362174;

		public static int iv_start_page_site6 = 2131362175;

		public static int iv_start_page_site7 = 2131362176;

		public static int iv_start_page_site8 = 2131362177;

		public static int iv_thumbnail = 2131362178;

		public static int iv_trends = 2131362179;

		public static int iv_warning = 2131362180;

		public static int labelOr = 2131362183;

		public static int layout_fragment_clear_screen = 2131362186;

		public static int linearLayout = 2131362194;

		public static int linear_progress_indicator = 2131362195;

		public static int llNativeAd = 2131362198;

		public static int llProgress = 2131362199;

		public static int ll_bottom_bar = 2131362200;

		public static int ll_bottom_settings = 2131362201;

		public static int ll_native_ad = 2131362202;

		public static int ll_notification = 2131362203;

		public static int ll_start_page_row_sites1 = 2131362204;

		public static int ll_start_page_row_sites2 = 2131362205;

		public static int ll_start_page_site1 = 2131362206;

		public static int ll_start_page_site2 = 2131362207;

		public static int ll_start_page_site3 = 2131362208;

		public static int ll_start_page_site4 = 2131362209;

		public static int ll_start_page_site5 = 2131362210;

		public static int ll_start_page_site6 = 2131362211;

		public static int ll_start_page_site7 = 2131362212;

		public static int ll_start_page_site8 = 2131362213;

		public static int ll_start_page_sites = 2131362214;

		public static int lottieClean = 2131362215;

		public static int lottieProgress = 2131362216;

		public static int lottie_animation_clear_screen = 2131362217;

		public static int lottie_splash_anim = 2131362219;

		public static int menuDesktop = 2131362247;

		public static int menuDownload = 2131362248;

		public static int menuForward = 2131362249;

		public static int menuFrame = 2131362250;

		public static int menuHistory = 2131362251;

		public static int menuIncognito = 2131362252;

		public static int menuSearch = 2131362253;

		public static int menuSettings = 2131362254;

		public static int menuShare = 2131362255;

		public static int mv_native_banner = 2131362291;

		public static int nativeActionButton = 2131362292;

		public static int nativeAdView = 2131362293;

		public static int nativeBanner = 2131362294;

		public static int nativeDescription = 2131362295;

		public static int nativeIcon = 2131362296;

		public static int nativeTitle = 2131362297;

		public static int native_action_button = 2131362298;

		public static int native_ad_view = 2131362299;

		public static int new_tab_button = 2131362312;

		public static int pbConnection = 2131362339;

		public static int pb_applications = 2131362340;

		public static int plusIcon = 2131362347;

		public static int premium = 2131362353;

		public static int progressBarVideo = 2131362355;

		public static int progress_indicator = 2131362358;

		public static int progress_view = 2131362359;

		public static int proxyHost = 2131362360;

		public static int proxyPort = 2131362361;

		public static int proxy_lottie_animation = 2131362362;

		public static int query_actions = 2131362363;

		public static int rb_select = 2131362366;

		public static int rlToolbar = 2131362376;

		public static int rl_ads_label = 2131362377;

		public static int rl_clean = 2131362378;

		public static int rl_proxy = 2131362379;

		public static int rl_search = 2131362380;

		public static int rl_start_page = 2131362381;

		public static int rl_trends = 2131362382;

		public static int root = 2131362383;

		public static int root_paywall_content = 2131362384;

		public static int root_update_screen = 2131362385;

		public static int rvPermissionGroup = 2131362388;

		public static int rvProxy = 2131362389;

		public static int rv_applications = 2131362390;

		public static int search = 2131362401;

		public static int search_bar = 2131362403;

		public static int search_container = 2131362407;

		public static int search_query = 2131362412;

		public static int search_view_start_page = 2131362424;

		public static int share_button = 2131362432;

		public static int site_sub_title = 2131362440;

		public static int site_title = 2131362441;

		public static int sub_title = 2131362472;

		public static int suggestionIcon = 2131362475;

		public static int tab_header_button = 2131362478;

		public static int tab_item_background = 2131362479;

		public static int tabs_list = 2131362480;

		public static int tabs_toolbar_container = 2131362481;

		public static int textBookmark = 2131362497;

		public static int textTab = 2131362502;

		public static int textViewBody = 2131362504;

		public static int textViewTitle = 2131362505;

		public static int text_size_item = 2131362509;

		public static int text_size_seekbar = 2131362510;

		public static int title = 2131362518;

		public static int toolbar = 2131362522;

		public static int toolbar_layout = 2131362523;

		public static int tvBoost = 2131362535;

		public static int tvBoostResult = 2131362536;

		public static int tvButton = 2131362537;

		public static int tvConnect = 2131362538;

		public static int tvConnecting = 2131362539;

		public static int tvConnection = 2131362540;

		public static int tvConnectionValue = 2131362541;

		public static int tvCountHistory = 2131362542;

		public static int tvDisconnect = 2131362543;

		public static int tvProgress = 2131362544;

		public static int tvResultNoThreats = 2131362545;

		public static int tvResultSuccess = 2131362546;

		public static int tvTitle = 2131362547;

		public static int tvTrustApp = 2131362548;

		public static int tvUninstall = 2131362549;

		public static int tv_ads_count = 2131362550;

		public static int tv_app_id = 2131362551;

		public static int tv_bottom_description = 2131362552;

		public static int tv_button_optimize = 2131362553;

		public static int tv_cancel_at_any_time = 2131362554;

		public static int tv_check_button = 2131362555;

		public static int tv_clean = 2131362556;

		public static int tv_clear_screen_title = 2131362557;

		public static int tv_description = 2131362558;

		public static int tv_exit_dialog_btn_cancel = 2131362559;

		public static int tv_exit_dialog_btn_yes = 2131362560;

		public static int tv_exit_dialog_title = 2131362561;

		public static int tv_explanation = 2131362562;

		public static int tv_free_days = 2131362563;

		public static int tv_gift_for_you = 2131362564;

		public static int tv_message = 2131362565;

		public static int tv_name = 2131362566;

		public static int tv_native_description = 2131362567;

		public static int tv_native_title = 2131362568;

		public static int tv_percentage_subtitle = 2131362569;

		public static int tv_percentage_title = 2131362570;

		public static int tv_proxy = 2131362571;

		public static int tv_remove_app = 2131362572;

		public static int tv_search = 2131362573;

		public static int tv_select_category = 2131362574;

		public static int tv_start_page_site1 = 2131362575;

		public static int tv_start_page_site2 = 2131362576;

		public static int tv_start_page_site3 = 2131362577;

		public static int tv_start_page_site4 = 2131362578;

		public static int tv_start_page_site5 = 2131362579;

		public static int tv_start_page_site6 = 2131362580;

		public static int tv_start_page_site7 = 2131362581;

		public static int tv_start_page_site8 = 2131362582;

		public static int tv_terms = 2131362583;

		public static int tv_terms_conditions = 2131362584;

		public static int tv_title = 2131362585;

		public static int tv_trends = 2131362586;

		public static int tv_trust_app = 2131362587;

		public static int tv_try = 2131362588;

		public static int tv_wait = 2131362589;

		public static int ui_layout = 2131362590;

		public static int url = 2131362595;

		public static int video_image = 2131362598;
	}


	public static final class integer {
		private integer() {}

		public static int animation_time_medium = 2131427330;
	}


	public static final class layout {
		private layout() {}

		public static int activity_battery_saver = 2131558428;

		public static int activity_browser_default = 2131558429;

		public static int activity_browser_interstitial = 2131558430;

		public static int activity_main = 2131558431;

		public static int activity_splash = 2131558432;

		public static int activity_subscription = 2131558433;

		public static int activity_threat_details = 2131558434;

		public static int base_clear_menu_layout = 2131558436;

		public static int battery_menu_view = 2131558437;

		public static int bookmark_drawer = 2131558438;

		public static int bookmark_list_item = 2131558439;

		public static int browser_content = 2131558442;

		public static int browser_start_page_content = 2131558443;

		public static int dialog_auth_request = 2131558460;

		public static int dialog_buy_premium = 2131558461;

		public static int dialog_edit_bookmark = 2131558462;

		public static int dialog_edit_text = 2131558463;

		public static int dialog_exit = 2131558464;

		public static int dialog_manual_proxy = 2131558465;

		public static int dialog_proxy_connected = 2131558466;

		public static int dialog_seek_bar = 2131558467;

		public static int dialog_select_proxy = 2131558468;

		public static int dialog_set_default_browser = 2131558469;

		public static int dialog_ssl_warning = 2131558470;

		public static int fragment_clear_screen = 2131558471;

		public static int item_app = 2131558472;

		public static int item_application = 2131558473;

		public static int item_permission_group = 2131558474;

		public static int item_proxy_dialog = 2131558475;

		public static int item_site = 2131558476;

		public static int list_dialog = 2131558477;

		public static int notification_battery_small = 2131558531;

		public static int notification_install_app = 2131558532;

		public static int notification_service = 2131558535;

		public static int paywall_content = 2131558548;

		public static int proxy_list_item = 2131558551;

		public static int proxy_menu_view = 2131558552;

		public static int reading_view = 2131558553;

		public static int search = 2131558554;

		public static int search_interface = 2131558555;

		public static int settings_bottom_sheet = 2131558559;

		public static int tab_drawer = 2131558561;

		public static int tab_list_item = 2131558562;

		public static int tab_list_item_horizontal = 2131558563;

		public static int tab_strip = 2131558564;

		public static int tabs_bottom_sheet = 2131558565;

		public static int threats_detail_view = 2131558566;

		public static int toolbar = 2131558567;

		public static int toolbar_content = 2131558568;

		public static int toolbar_settings = 2131558569;

		public static int two_line_autocomplete = 2131558570;

		public static int update_screen = 2131558571;

		public static int video_loading_progress = 2131558572;
	}


	public static final class menu {
		private menu() {}

		public static int incognito = 2131689472;

		public static int main = 2131689473;

		public static int reading = 2131689474;
	}


	public static final class mipmap {
		private mipmap() {}

		public static int ic_launcher = 2131755008;

		public static int ic_launcher_foreground = 2131755009;

		public static int ic_launcher_round = 2131755010;
	}


	public static final class plurals {
		private plurals() {}

		public static int notification_incognito_running_title = 2131820545;
	}


	public static final class raw {
		private raw() {}

		public static int default_bookmarks = 2131886082;
	}


	public static final class string {
		private string() {}

		public static int access_additional_proxy_servers_without_any_restrictions_on_speed = 2131951643;

		public static int action_add_bookmark = 2131951644;

		public static int action_add_to_homescreen = 2131951645;

		public static int action_allow = 2131951646;

		public static int action_auto = 2131951647;

		public static int action_back = 2131951648;

		public static int action_blank = 2131951649;

		public static int action_bookmarks = 2131951650;

		public static int action_cancel = 2131951651;

		public static int action_copy = 2131951652;

		public static int action_delete = 2131951653;

		public static int action_delete_all_bookmarks = 2131951654;

		public static int action_dont_allow = 2131951655;

		public static int action_download = 2131951656;

		public static int action_downloads = 2131951657;

		public static int action_edit = 2131951658;

		public static int action_find = 2131951659;

		public static int action_folder = 2131951660;

		public static int action_follow_me = 2131951661;

		public static int action_forward = 2131951662;

		public static int action_history = 2131951663;

		public static int action_homepage = 2131951664;

		public static int action_incognito = 2131951665;

		public static int action_manual = 2131951666;

		public static int action_new_tab = 2131951667;

		public static int action_no = 2131951668;

		public static int action_ok = 2131951669;

		public static int action_open = 2131951670;

		public static int action_rename = 2131951671;

		public static int action_share = 2131951672;

		public static int action_webpage = 2131951673;

		public static int action_yes = 2131951674;

		public static int ad = 2131951675;

		public static int ad_native_start_page = 2131951676;

		public static int ad_native_triggers = 2131951677;

		public static int ads_in = 2131951678;

		public static int agent = 2131951679;

		public static int agent_custom = 2131951680;

		public static int agent_default = 2131951681;

		public static int agent_desktop = 2131951682;

		public static int agent_mobile = 2131951683;

		public static int all_proxy_available = 2131951684;

		public static int all_servers_available = 2131951685;

		public static int android_open_source_project = 2131951686;

		public static int apache = 2131951688;

		public static int appMetrica_API_key = 2131951689;

		public static int app_name = 2131951690;

		public static int app_restart = 2131951691;

		public static int app_scanning = 2131951692;

		public static int black_theme = 2131951694;

		public static int block = 2131951695;

		public static int block_ads = 2131951696;

		public static int bookmark_export_failure = 2131951697;

		public static int bookmark_export_path = 2131951698;

		public static int bookmark_settings = 2131951699;

		public static int button_check_threats = 2131951706;

		public static int button_continue = 2131951707;

		public static int cache = 2131951708;

		public static int cancel_any_time_in_google_play = 2131951709;

		public static int cancel_at_any_time_in_google_play = 2131951710;

		public static int cannot_download = 2131951711;

		public static int check_button = 2131951715;

		public static int check_up_your_new_app_for = 2131951716;

		public static int cleaner_battery_saver_title = 2131951717;

		public static int clear_cache = 2131951718;

		public static int clear_cookies = 2131951719;

		public static int clear_cookies_exit = 2131951720;

		public static int clear_history = 2131951721;

		public static int clear_history_exit = 2131951722;

		public static int clear_history_notification_body = 2131951723;

		public static int clear_history_notification_title = 2131951724;

		public static int clear_web_storage = 2131951726;

		public static int clear_web_storage_exit = 2131951727;

		public static int close_all_tabs = 2131951728;

		public static int close_other_tabs = 2131951730;

		public static int close_power_consuming_applications = 2131951731;

		public static int close_tab = 2131951733;

		public static int color_mode = 2131951734;

		public static int com_google_firebase_crashlytics_mapping_file_id = 2131951735;

		public static int connect = 2131951754;

		public static int connecting = 2131951755;

		public static int connection_to_your_content_will_be_faster = 2131951756;

		public static int continue_in_google_play = 2131951757;

		public static int cookies = 2131951758;

		public static int dark_theme = 2131951760;

		public static int day_free_trial_then_s_year = 2131951761;

		public static int debug_leak_canary = 2131951762;

		public static int debug_title = 2131951763;

		public static int default_web_client_id = 2131951766;

		public static int deleted_tab = 2131951767;

		public static int desktop_version = 2131951768;

		public static int dialog_adobe_not_installed = 2131951769;

		public static int dialog_bookmark = 2131951770;

		public static int dialog_cookies = 2131951771;

		public static int dialog_copy_link = 2131951772;

		public static int dialog_default_browser_button = 2131951773;

		public static int dialog_default_browser_description = 2131951774;

		public static int dialog_delete_all_downloads = 2131951775;

		public static int dialog_delete_download = 2131951776;

		public static int dialog_download = 2131951777;

		public static int dialog_download_image = 2131951778;

		public static int dialog_edit_bookmark = 2131951779;

		public static int dialog_folder = 2131951780;

		public static int dialog_history = 2131951781;

		public static int dialog_history_long_press = 2131951782;

		public static int dialog_image = 2131951783;

		public static int dialog_import_error = 2131951784;

		public static int dialog_link = 2131951785;

		public static int dialog_open_background_tab = 2131951786;

		public static int dialog_open_incognito_tab = 2131951787;

		public static int dialog_open_new_tab = 2131951788;

		public static int dialog_remove_bookmark = 2131951789;

		public static int dialog_remove_folder = 2131951790;

		public static int dialog_remove_from_history = 2131951791;

		public static int dialog_rename_folder = 2131951792;

		public static int dialog_select_proxy_premium_btn_buy = 2131951793;

		public static int dialog_select_proxy_premium_btn_watch = 2131951794;

		public static int dialog_select_proxy_premium_text = 2131951795;

		public static int dialog_title_close_browser = 2131951796;

		public static int dialog_title_share = 2131951797;

		public static int disable_notifications = 2131951798;

		public static int disconnect = 2131951799;

		public static int do_not_track = 2131951800;

		public static int download = 2131951801;

		public static int download_no_sdcard_dlg_msg = 2131951802;

		public static int download_no_sdcard_dlg_title = 2131951803;

		public static int download_pending = 2131951804;

		public static int download_sdcard_busy_dlg_msg = 2131951805;

		public static int download_sdcard_busy_dlg_title = 2131951806;

		public static int edit_advertisement_consent = 2131951808;

		public static int entertainment = 2131951809;

		public static int exit_title = 2131951812;

		public static int export_bookmarks = 2131951813;

		public static int faq = 2131951820;

		public static int faq_description = 2131951821;

		public static int faster_connection = 2131951822;

		public static int firebase_database_url = 2131951824;

		public static int flash = 2131951825;

		public static int flash_not_supported = 2131951826;

		public static int folder = 2131951827;

		public static int folder_custom = 2131951828;

		public static int folder_default = 2131951829;

		public static int free_3_days_premium = 2131951830;

		public static int free_premium_offer = 2131951831;

		public static int freeware = 2131951832;

		public static int fullScreenOption = 2131951833;

		public static int fullscreen = 2131951834;

		public static int gcm_defaultSenderId = 2131951835;

		public static int get_first_our_new_updates = 2131951836;

		public static int google_api_key = 2131951837;

		public static int google_app_id = 2131951838;

		public static int google_crash_reporting_api_key = 2131951839;

		public static int google_storage_bucket = 2131951840;

		public static int guide_1 = 2131951841;

		public static int guide_clear_history = 2131951842;

		public static int guide_premium = 2131951843;

		public static int highest_speed_for_downloading = 2131951845;

		public static int hint_password = 2131951846;

		public static int hint_title = 2131951847;

		public static int hint_url = 2131951848;

		public static int hint_username = 2131951849;

		public static int home = 2131951850;

		public static int host = 2131951851;

		public static int hosts_source = 2131951852;

		public static int hphosts_ad_server_list = 2131951853;

		public static int http_proxy = 2131951854;

		public static int i2p_not_running = 2131951855;

		public static int i2p_tunnels_not_ready = 2131951856;

		public static int import_backup = 2131951858;

		public static int import_bookmark_error = 2131951859;

		public static int incognito_cookies = 2131951861;

		public static int install_orbot = 2131951864;

		public static int interstitial_history = 2131951865;

		public static int interstitial_loaded = 2131951866;

		public static int interstitial_new_tab = 2131951867;

		public static int interstitial_splash = 2131951868;

		public static int interstitial_triggers = 2131951869;

		public static int invert_color = 2131951870;

		public static int java = 2131951872;

		public static int jsoup = 2131951873;

		public static int label_realm = 2131951874;

		public static int library_netcipher = 2131951875;

		public static int license_gnu = 2131951876;

		public static int licenses = 2131951877;

		public static int light_theme = 2131951878;

		public static int link_copied = 2131951879;

		public static int loading = 2131951880;

		public static int loading_failed = 2131951881;

		public static int location = 2131951882;

		public static int mandatory_update = 2131951894;

		public static int manual_proxy = 2131951895;

		public static int max_tabs = 2131951919;

		public static int maximum_download_speed = 2131951920;

		public static int menu_desktop_site = 2131951921;

		public static int menu_download = 2131951922;

		public static int menu_forward = 2131951923;

		public static int menu_history = 2131951924;

		public static int menu_incognito = 2131951925;

		public static int menu_search = 2131951926;

		public static int menu_settings = 2131951927;

		public static int menu_share = 2131951928;

		public static int message_added_to_homescreen = 2131951929;

		public static int message_blocked_local = 2131951930;

		public static int message_bookmark_added = 2131951931;

		public static int message_cache_cleared = 2131951932;

		public static int message_certificate_date_invalid = 2131951933;

		public static int message_certificate_domain_mismatch = 2131951934;

		public static int message_certificate_expired = 2131951935;

		public static int message_certificate_invalid = 2131951936;

		public static int message_certificate_not_yet_valid = 2131951937;

		public static int message_certificate_untrusted = 2131951938;

		public static int message_clear_history = 2131951939;

		public static int message_cookies_cleared = 2131951940;

		public static int message_form_resubmission = 2131951941;

		public static int message_import = 2131951942;

		public static int message_insecure_connection = 2131951943;

		public static int message_link_copied = 2131951944;

		public static int message_location = 2131951945;

		public static int message_open_download_fail = 2131951946;

		public static int message_permission_request = 2131951947;

		public static int message_text_copied = 2131951948;

		public static int message_web_storage_cleared = 2131951949;

		public static int minutes_on_your_battery = 2131951950;

		public static int mit_license = 2131951951;

		public static int mon = 2131951952;

		public static int mpl_license = 2131951953;

		public static int music = 2131952016;

		public static int name_grayscale = 2131952017;

		public static int name_increase_contrast = 2131952018;

		public static int name_inverted = 2131952019;

		public static int name_inverted_grayscale = 2131952020;

		public static int name_normal = 2131952021;

		public static int native_proxy_connected_ad = 2131952025;

		public static int new_application = 2131952027;

		public static int new_updates = 2131952028;

		public static int news = 2131952029;

		public static int no = 2131952030;

		public static int no_ads = 2131952031;

		public static int no_ads_paywall = 2131952032;

		public static int no_ads_will_be_shown = 2131952033;

		public static int notification_daily_body = 2131952035;

		public static int notification_daily_data = 2131952036;

		public static int notification_daily_subtitle = 2131952037;

		public static int notification_daily_title = 2131952038;

		public static int notification_incognito_running_description = 2131952039;

		public static int notification_incognito_running_message = 2131952040;

		public static int notification_title_clean = 2131952041;

		public static int notification_title_proxy = 2131952042;

		public static int notification_title_search = 2131952043;

		public static int notification_title_trends = 2131952044;

		public static int one_week = 2131952058;

		public static int oops_something_went_wrong = 2131952059;

		public static int or = 2131952060;

		public static int other = 2131952061;

		public static int overViewMode = 2131952062;

		public static int password = 2131952063;

		public static int percentage_of_battery = 2131952069;

		public static int permission_bluetooth_description = 2131952070;

		public static int permission_bluetooth_title = 2131952071;

		public static int permission_body_description = 2131952072;

		public static int permission_body_title = 2131952073;

		public static int permission_calenadar_description = 2131952074;

		public static int permission_calendar_title = 2131952075;

		public static int permission_camera_description = 2131952076;

		public static int permission_camera_title = 2131952077;

		public static int permission_contact_description = 2131952078;

		public static int permission_contact_title = 2131952079;

		public static int permission_location_description = 2131952080;

		public static int permission_location_title = 2131952081;

		public static int permission_mic_description = 2131952082;

		public static int permission_mic_title = 2131952083;

		public static int permission_phone_description = 2131952084;

		public static int permission_phone_title = 2131952085;

		public static int permission_sms_description = 2131952086;

		public static int permission_sms_title = 2131952087;

		public static int permission_storage_description = 2131952088;

		public static int permission_storage_title = 2131952089;

		public static int permission_wifi_description = 2131952090;

		public static int permission_wifi_title = 2131952091;

		public static int popular = 2131952099;

		public static int port = 2131952100;

		public static int powered_by_baidu = 2131952101;

		public static int powered_by_duck = 2131952102;

		public static int powered_by_google = 2131952103;

		public static int powered_by_naver = 2131952104;

		public static int premium1 = 2131952105;

		public static int premium11 = 2131952106;

		public static int premium2 = 2131952107;

		public static int premium3 = 2131952108;

		public static int premium4 = 2131952109;

		public static int premium_will_be_active_for_3_days_then_you_ll_be_charged = 2131952110;

		public static int privacy_policy = 2131952111;

		public static int privacy_policy_and_terms_of_use = 2131952112;

		public static int privacy_policy_terms_of_use = 2131952113;

		public static int problem_download = 2131952114;

		public static int problem_location_download = 2131952115;

		public static int professional = 2131952116;

		public static int project_id = 2131952117;

		public static int proxy_connected = 2131952118;

		public static int proxy_list_title = 2131952119;

		public static int q_18 = 2131952120;

		public static int quality = 2131952121;

		public static int quality_high = 2131952122;

		public static int quality_low = 2131952123;

		public static int quality_medium = 2131952124;

		public static int reading_mode = 2131952127;

		public static int recommended = 2131952128;

		public static int reflow = 2131952129;

		public static int refresh_proxy = 2131952130;

		public static int remove_identifying_headers = 2131952131;

		public static int rendering_mode = 2131952132;

		public static int restore = 2131952133;

		public static int rewarded_video_id = 2131952134;

		public static int search = 2131952142;

		public static int search_engine_ask = 2131952143;

		public static int search_engine_baidu = 2131952144;

		public static int search_engine_bing = 2131952145;

		public static int search_engine_custom = 2131952146;

		public static int search_engine_duckduckgo = 2131952147;

		public static int search_engine_duckduckgo_lite = 2131952148;

		public static int search_engine_google = 2131952149;

		public static int search_engine_naver = 2131952150;

		public static int search_engine_startpage = 2131952151;

		public static int search_engine_startpage_mobile = 2131952152;

		public static int search_engine_yahoo = 2131952153;

		public static int search_engine_yandex = 2131952154;

		public static int search_hint = 2131952155;

		public static int search_or_enter_the_address = 2131952157;

		public static int search_suggestions = 2131952158;

		public static int search_suggestions_off = 2131952159;

		public static int select_location = 2131952163;

		public static int select_more_countries_for_proxy_with_premium = 2131952164;

		public static int sensitive_permissions = 2131952166;

		public static int set_up_phone = 2131952167;

		public static int set_up_your_phone_for_a_new_app_and_get = 2131952168;

		public static int settings = 2131952169;

		public static int settings_about = 2131952170;

		public static int settings_about_explain = 2131952171;

		public static int settings_adblock = 2131952172;

		public static int settings_advanced = 2131952173;

		public static int settings_black_status_bar = 2131952174;

		public static int settings_display = 2131952175;

		public static int settings_general = 2131952176;

		public static int settings_privacy = 2131952177;

		public static int share_link = 2131952178;

		public static int shortcut_message_failed_to_add = 2131952179;

		public static int show_more = 2131952180;

		public static int size = 2131952183;

		public static int size_large = 2131952184;

		public static int size_largest = 2131952185;

		public static int size_normal = 2131952186;

		public static int size_small = 2131952187;

		public static int size_smallest = 2131952188;

		public static int snacktory = 2131952189;

		public static int social_networks = 2131952190;

		public static int sports = 2131952191;

		public static int ssl_warning_dont_ask_again = 2131952192;

		public static int stock_browser = 2131952195;

		public static int stock_browser_available = 2131952196;

		public static int stock_browser_unavailable = 2131952197;

		public static int subscribe_now = 2131952198;

		public static int success = 2131952199;

		public static int suggestion = 2131952200;

		public static int supported_browsers_title = 2131952201;

		public static int swap_bookmarks_and_tabs = 2131952202;

		public static int sync_history = 2131952204;

		public static int tabs = 2131952206;

		public static int tabs_in_drawer = 2131952207;

		public static int text_encoding = 2131952209;

		public static int theme = 2131952210;

		public static int these_apps_drain_your_battery = 2131952211;

		public static int third_party = 2131952212;

		public static int threats_menu_title = 2131952213;

		public static int threats_result_search = 2131952214;

		public static int threats_subtitle = 2131952215;

		public static int title_chooser = 2131952216;

		public static int title_clear_cookies = 2131952217;

		public static int title_clear_history = 2131952218;

		public static int title_custom_homepage = 2131952219;

		public static int title_download_location = 2131952220;

		public static int title_edit_bookmark = 2131952221;

		public static int title_error = 2131952222;

		public static int title_file_chooser = 2131952223;

		public static int title_flash = 2131952224;

		public static int title_form_resubmission = 2131952225;

		public static int title_permission_request = 2131952226;

		public static int title_rename_folder = 2131952227;

		public static int title_search_engine = 2131952228;

		public static int title_sign_in = 2131952229;

		public static int title_text_size = 2131952230;

		public static int title_user_agent = 2131952231;

		public static int title_warning = 2131952232;

		public static int total_online_privacy = 2131952233;

		public static int trust_app = 2131952234;

		public static int trust_this_app = 2131952235;

		public static int try_3_days_for = 2131952236;

		public static int try_3day_free = 2131952237;

		public static int try_for_free = 2131952238;

		public static int try_free = 2131952239;

		public static int try_it_free = 2131952240;

		public static int try_premium_access = 2131952241;

		public static int uninstall = 2131952242;

		public static int unknown_size = 2131952243;

		public static int unlock_ultimate_protection_for_everything_you_do = 2131952244;

		public static int untitled = 2131952245;

		public static int update_the_app_now = 2131952246;

		public static int upsell_plus_version = 2131952247;

		public static int url_contents = 2131952248;

		public static int url_twitter = 2131952249;

		public static int usageAccessPermissionsRequestMessage = 2131952250;

		public static int usageAccessPermissionsRequestNegativeButton = 2131952251;

		public static int usageAccessPermissionsRequestPositiveButton = 2131952252;

		public static int usageAccessPermissionsRequestTitle = 2131952253;

		public static int use_i2p_prompt = 2131952254;

		public static int use_tor_prompt = 2131952255;

		public static int version = 2131952256;

		public static int wait_a_second_proxy_is_loading = 2131952257;

		public static int watch_video = 2131952258;

		public static int we_ve_released_an_update_affecting_the_core_features_of_our_app_update_to_continue_using_it = 2131952260;

		public static int webrtc_support = 2131952261;

		public static int week = 2131952262;

		public static int wideViewPort = 2131952263;

		public static int window = 2131952264;

		public static int year = 2131952269;

		public static int year_save_50_s_week = 2131952270;

		public static int year_save_50_week = 2131952271;

		public static int yearly_access = 2131952272;

		public static int yes = 2131952273;

		public static int you_have_no_threats = 2131952274;

		public static int you_will_be_redirected_to_google_play_click_on_the_update_button_to_continue_using_the_app = 2131952276;

		public static int you_won_t_be_bothered_by_advertisements_anymore = 2131952277;
	}


	public static final class style {
		private style() {}

		public static int AppCompatDialogStyle_Black = 2132017161;

		public static int AppCompatDialogStyle_Dark = 2132017162;

		public static int AppCompatDialogStyle_Light = 2132017163;

		public static int PaywallButtonStile = 2132017462;

		public static int PaywallSubTitleMedium = 2132017463;

		public static int PaywallTitle = 2132017464;

		public static int Theme_BaseBlackTheme = 2132017697;

		public static int Theme_BaseDarkTheme = 2132017698;

		public static int Theme_BaseLightTheme = 2132017699;

		public static int Theme_BlackTheme = 2132017700;

		public static int Theme_DarkTheme = 2132017701;

		public static int Theme_LightTheme = 2132017709;

		public static int Theme_SettingsTheme = 2132017784;

		public static int Theme_SettingsTheme_Black = 2132017785;

		public static int Theme_SettingsTheme_Dark = 2132017786;

		public static int boldText = 2132018270;

		public static int normalText = 2132018271;

		public static int overFlowButtonStyle = 2132018272;
	}


	public static final class xml {
		private xml() {}

		public static int filepaths = 2132148225;

		public static int preference_about = 2132148228;

		public static int preference_advanced = 2132148229;

		public static int preference_bookmarks = 2132148230;

		public static int preference_debug = 2132148231;

		public static int preference_display = 2132148232;

		public static int preference_general = 2132148233;

		public static int preference_privacy = 2132148234;

		public static int preferences_headers = 2132148235;
	}

}
