package lorralix.meditation.musicdownload;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int ads_nativ_admob_test = 2131427357;
        public static final int ads_nativ_banner_admob = 2131427358;
        public static final int custom_appopen_ads = 2131427361;
        public static final int custom_full_ads = 2131427363;
        public static final int custom_native_ads = 2131427364;
        public static final int custom_native_banner_ads = 2131427365;
        public static final int custome_banner_ads = 2131427366;
        public static final int meditation_activity_main = 2131427412;
        public static final int meditation_activity_menu_setting_player = 2131427413;
        public static final int meditation_ad_progress_dialog = 2131427414;
        public static final int meditation_adloading = 2131427415;
        public static final int meditation_app_exit = 2131427416;
        public static final int meditation_audio_dialog = 2131427417;
        public static final int meditation_bottom_sheet_video_download = 2131427418;
        public static final int meditation_consent_loading = 2131427419;
        public static final int meditation_consent_policy = 2131427420;
        public static final int meditation_download = 2131427421;
        public static final int meditation_download_cancel_dialog = 2131427422;
        public static final int meditation_download_list_item_layout = 2131427423;
        public static final int meditation_empty_layout = 2131427424;
        public static final int meditation_force_update_dialog = 2131427425;
        public static final int meditation_item_layout = 2131427426;
        public static final int meditation_main_music = 2131427427;
        public static final int meditation_recaptcha_player = 2131427428;
        public static final int meditation_search_edit_text_layout = 2131427429;
        public static final int meditation_search_music_player = 2131427430;
        public static final int meditation_settings = 2131427431;
        public static final int meditation_splash = 2131427432;
        public static final int meditation_status_consent_loading_player = 2131427433;
        public static final int meditation_status_consent_policy = 2131427434;
        public static final int meditation_wait_dialog_layout = 2131427435;
        public static final int native_ad_unified = 2131427468;
        public static final int native_ad_unit = 2131427469;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int i_ads_close = 2131165350;
        public static final int ic_action_menu = 2131165351;
        public static final int ic_arrow_back = 2131165352;
        public static final int ic_back = 2131165355;
        public static final int ic_close = 2131165358;
        public static final int ic_default = 2131165359;
        public static final int ic_delete = 2131165360;
        public static final int ic_dialog_play = 2131165361;
        public static final int ic_download = 2131165362;
        public static final int ic_empty = 2131165363;
        public static final int ic_history = 2131165364;
        public static final int ic_keyboard_arrow_up = 2131165365;
        public static final int ic_outline_share_24 = 2131165374;
        public static final int ic_outline_star_rate_24 = 2131165375;
        public static final int ic_pause = 2131165376;
        public static final int ic_play = 2131165377;
        public static final int ic_policy_final = 2131165378;
        public static final int ic_rate = 2131165379;
        public static final int ic_rightarrow = 2131165380;
        public static final int ic_search = 2131165381;
        public static final int ic_security_black_24dp = 2131165383;
        public static final int ic_settings = 2131165384;
        public static final int ic_share = 2131165385;
        public static final int ic_stat_cancel = 2131165386;
        public static final int ic_stat_conv = 2131165387;
        public static final int ic_stat_downloading = 2131165388;
        public static final int ic_stat_error = 2131165389;
        public static final int ic_stat_musicdownloader = 2131165390;
        public static final int ic_stat_success = 2131165391;
        public static final int meditatio_banner = 2131165415;
        public static final int meditation_ad_btn = 2131165416;
        public static final int meditation_adsfreeplayer = 2131165417;
        public static final int meditation_app_info = 2131165418;
        public static final int meditation_btn1 = 2131165419;
        public static final int meditation_btn2 = 2131165420;
        public static final int meditation_btn3 = 2131165421;
        public static final int meditation_btn4 = 2131165422;
        public static final int meditation_btn5 = 2131165423;
        public static final int meditation_btn6 = 2131165424;
        public static final int meditation_btn7 = 2131165425;
        public static final int meditation_btn8 = 2131165426;
        public static final int meditation_btn_corner = 2131165427;
        public static final int meditation_btn_later = 2131165428;
        public static final int meditation_consent_dialog_background_dark = 2131165429;
        public static final int meditation_consent_round_loading = 2131165430;
        public static final int meditation_consent_round_progress = 2131165431;
        public static final int meditation_consentuser = 2131165432;
        public static final int meditation_eu_consent_dialog_background_dark = 2131165433;
        public static final int meditation_eu_consent_round_loading = 2131165434;
        public static final int meditation_eu_consent_round_progress = 2131165435;
        public static final int meditation_main_banner = 2131165436;
        public static final int meditation_progress = 2131165437;
        public static final int meditation_splash = 2131165438;
        public static final int meditation_titleimg = 2131165439;
        public static final int meditation_tran_circle = 2131165440;
        public static final int native_ad_text_border = 2131165478;
        public static final int progress = 2131165493;
        public static final int yogbntgfd = 2131165497;

        private drawable() {
        }
    }

    public static final class menu {
        public static final int meditation_menu_recaptcha = 2131558400;
        public static final int meditation_popup_menu = 2131558401;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;

        private mipmap() {
        }
    }

    public static final class color {
        public static final int Cardvie = 2131034112;
        public static final int bg_color = 2131034146;
        public static final int black = 2131034147;
        public static final int colorAccent = 2131034164;
        public static final int colorPrimary = 2131034165;
        public static final int colorPrimaryDark = 2131034166;
        public static final int colorSecondary = 2131034167;
        public static final int colorTransparent = 2131034168;
        public static final int colorlayout = 2131034169;
        public static final int eu_consent_white = 2131034225;
        public static final int gray = 2131034233;
        public static final int transparent_black = 2131034784;
        public static final int white = 2131034785;
        public static final int yellow = 2131034786;

        private color() {
        }
    }

    public static final class dimen {
        public static final int lv_row_text_size = 2131100472;

        private dimen() {
        }
    }

    public static final class id {
        public static final int ImgClose = 2131230725;
        public static final int Share_card = 2131230733;
        public static final int ad_advertiser = 2131230793;
        public static final int ad_app_icon = 2131230794;
        public static final int ad_body = 2131230795;
        public static final int ad_call_to_action = 2131230796;
        public static final int ad_choices_container = 2131230797;
        public static final int ad_headline = 2131230798;
        public static final int ad_layout = 2131230799;
        public static final int ad_media = 2131230800;
        public static final int ad_price = 2131230801;
        public static final int ad_stars = 2131230802;
        public static final int ad_store = 2131230803;
        public static final int ad_view = 2131230804;
        public static final int ads1 = 2131230808;
        public static final int adsfree = 2131230809;
        public static final int adslaydjcnvk = 2131230810;
        public static final int binauralBeat = 2131230832;
        public static final int body = 2131230834;
        public static final int btnBack = 2131230845;
        public static final int btnClose = 2131230846;
        public static final int btnDelete = 2131230847;
        public static final int btnDismiss = 2131230848;
        public static final int btnDownload = 2131230849;
        public static final int btnHistory = 2131230850;
        public static final int btnNo = 2131230851;
        public static final int btnPause = 2131230852;
        public static final int btnPlay = 2131230853;
        public static final int btnPlayer = 2131230854;
        public static final int btnPlayerhf = 2131230855;
        public static final int btnSearch = 2131230856;
        public static final int btnSettings = 2131230857;
        public static final int btnShare = 2131230858;
        public static final int btnYes = 2131230859;
        public static final int btn_call_to_action = 2131230860;
        public static final int btn_m4a = 2131230861;
        public static final int btn_mp3 = 2131230862;
        public static final int btn_no = 2131230863;
        public static final int btn_opus = 2131230864;
        public static final int btn_retry = 2131230865;
        public static final int btn_yes = 2131230866;
        public static final int consentuser = 2131230894;
        public static final int cta = 2131230905;
        public static final int cv_download = 2131230910;
        public static final int cv_start = 2131230911;
        public static final int dd = 2131230914;
        public static final int ddd = 2131230915;
        public static final int dgdf = 2131230927;
        public static final int dialog_loading_txt_message = 2131230929;
        public static final int dsvdsvsvs = 2131230947;
        public static final int editText = 2131230952;
        public static final int edtSearch = 2131230954;
        public static final int empty_text = 2131230957;
        public static final int ff = 2131230987;
        public static final int fragment = 2131231001;
        public static final int havenwater = 2131231018;
        public static final int icon = 2131231025;
        public static final int img_back = 2131231033;
        public static final int img_icon = 2131231034;
        public static final int img_menu = 2131231035;
        public static final int img_more_info = 2131231036;
        public static final int img_rate = 2131231037;
        public static final int img_share = 2131231038;
        public static final int int_bg = 2131231045;
        public static final int iv_ad_icon = 2131231052;
        public static final int iv_myapp_logo = 2131231053;
        public static final int layButtons = 2131231057;
        public static final int layControls = 2131231058;
        public static final int layLoadMore = 2131231059;
        public static final int laySearch = 2131231060;
        public static final int laySeekBar = 2131231061;
        public static final int layTitle = 2131231062;
        public static final int layout = 2131231063;
        public static final int lin_main_data = 2131231068;
        public static final int linearAds = 2131231072;
        public static final int linearAds2 = 2131231073;
        public static final int linearAdss = 2131231074;
        public static final int linearAdssss = 2131231075;
        public static final int ll_continue_app = 2131231078;
        public static final int ll_native = 2131231079;
        public static final int ll_title = 2131231080;
        public static final int main_lay = 2131231082;
        public static final int media_view = 2131231109;
        public static final int menu_item_done = 2131231110;
        public static final int more_app_item = 2131231121;
        public static final int moringrelaxation = 2131231122;
        public static final int motivational = 2131231124;
        public static final int native_ad_body = 2131231149;
        public static final int native_ad_call_to_action = 2131231150;
        public static final int native_ad_container = 2131231151;
        public static final int native_ad_icon = 2131231152;
        public static final int native_ad_media = 2131231153;
        public static final int native_ad_social_context = 2131231154;
        public static final int native_ad_sponsored_label = 2131231155;
        public static final int native_ad_title = 2131231156;
        public static final int omchanting = 2131231176;
        public static final int pbLoad = 2131231192;
        public static final int peaceful = 2131231193;
        public static final int perfectrain = 2131231196;
        public static final int policy_card = 2131231198;
        public static final int pricaypolicy = 2131231203;
        public static final int primary = 2131231204;
        public static final int privacy_item = 2131231205;
        public static final int rate_app_item = 2131231209;
        public static final int rates_card = 2131231210;
        public static final int reCaptchaWebView = 2131231212;
        public static final int recView = 2131231213;
        public static final int rel_main_data = 2131231217;
        public static final int relativeLayoutBottomSheetTop = 2131231218;
        public static final int round_progress = 2131231224;
        public static final int secondary = 2131231263;
        public static final int setting_lbl_adfree = 2131231270;
        public static final int setting_lbl_admobconsent = 2131231271;
        public static final int setting_lbl_privacy = 2131231272;
        public static final int setting_rel_adfree = 2131231273;
        public static final int setting_rel_admobconsent = 2131231274;
        public static final int setting_rel_privacy = 2131231275;
        public static final int setting_rel_rate = 2131231276;
        public static final int setting_rel_share = 2131231277;
        public static final int setting_view_1 = 2131231278;
        public static final int setting_view_3 = 2131231279;
        public static final int setting_view_6 = 2131231280;
        public static final int setting_view_7 = 2131231281;
        public static final int settings_card = 2131231282;
        public static final int sfasfsd = 2131231283;
        public static final int share_item = 2131231284;
        public static final int skbAudioProgress = 2131231292;
        public static final int skbBufferProgress = 2131231293;
        public static final int temple = 2131231342;
        public static final int thumbImg = 2131231359;
        public static final int title_rel = 2131231363;
        public static final int toolbar = 2131231366;
        public static final int top_ads = 2131231369;
        public static final int top_layout = 2131231370;
        public static final int txtClear = 2131231380;
        public static final int txtDummy = 2131231381;
        public static final int txtFileName = 2131231382;
        public static final int txtFilename = 2131231383;
        public static final int txtLoadMore = 2131231384;
        public static final int txtName = 2131231385;
        public static final int txtRecHolder = 2131231386;
        public static final int txtTimeElap = 2131231387;
        public static final int txtTimeTotal = 2131231388;
        public static final int txtTitle = 2131231389;
        public static final int txt_appname = 2131231390;
        public static final int txt_context = 2131231391;
        public static final int txt_download = 2131231392;
        public static final int txt_myapp_name = 2131231393;
        public static final int txt_rate = 2131231394;
        public static final int update = 2131231399;
        public static final int webView = 2131231411;
        public static final int xgd = 2131231422;
        public static final int xvzdb = 2131231423;

        private id() {
        }
    }

    public static final class plurals {
        public static final int listening = 2131689472;
        public static final int subscribers = 2131689474;
        public static final int videos = 2131689475;
        public static final int views = 2131689476;
        public static final int watching = 2131689477;

        private plurals() {
        }
    }

    public static final class raw {
        public static final int meditation_music_loading = 2131755008;

        private raw() {
        }
    }

    public static final class string {
        public static final int ad_free = 2131820571;
        public static final int admob_consent = 2131820572;
        public static final int an_error_occurred = 2131820573;
        public static final int an_error_occurred_try_again = 2131820574;
        public static final int app_name = 2131820576;
        public static final int audio_connection_error = 2131820578;
        public static final int audio_m4a_key = 2131820579;
        public static final int audio_player_notification_info = 2131820580;
        public static final int audio_webm_key = 2131820581;
        public static final int best_resolution_key = 2131820582;
        public static final int cancel_download_q = 2131820589;
        public static final int clear_search_history = 2131820593;
        public static final int clear_search_history_summary = 2131820594;
        public static final int content_country_key = 2131820614;
        public static final int content_language_key = 2131820615;
        public static final int default_audio_format_key = 2131820618;
        public static final int default_audio_format_value = 2131820619;
        public static final int default_country_value = 2131820620;
        public static final int default_language_value = 2131820623;
        public static final int default_popup_resolution_key = 2131820624;
        public static final int default_popup_resolution_value = 2131820625;
        public static final int default_resolution_key = 2131820626;
        public static final int default_resolution_value = 2131820627;
        public static final int default_video_format_key = 2131820628;
        public static final int default_video_format_value = 2131820629;
        public static final int download_canceled = 2131820630;
        public static final int download_failed = 2131820631;
        public static final int download_success = 2131820632;
        public static final int downloading = 2131820633;
        public static final int end_of_download = 2131820634;
        public static final int keywords = 2131820647;
        public static final int limit_data_usage_none_key = 2131820648;
        public static final int limit_mobile_data_usage_key = 2131820649;
        public static final int menu = 2131820683;
        public static final int new_search_rec_holder = 2131820749;
        public static final int no = 2131820750;
        public static final int no_more_results = 2131820751;
        public static final int no_one_listening = 2131820752;
        public static final int no_one_watching = 2131820753;
        public static final int no_results_found = 2131820754;
        public static final int no_search_history_available = 2131820755;
        public static final int no_source_selected = 2131820756;
        public static final int no_subscribers = 2131820757;
        public static final int no_videos = 2131820758;
        public static final int no_views = 2131820759;
        public static final int open_file = 2131820771;
        public static final int playback_error = 2131820777;
        public static final int playing = 2131820778;
        public static final int pref_key_about = 2131820779;
        public static final int pref_key_clear_search_history = 2131820780;
        public static final int pref_key_download_dir = 2131820781;
        public static final int pref_key_download_format = 2131820782;
        public static final int pref_key_download_id = 2131820783;
        public static final int pref_key_open_with_internal_player = 2131820784;
        public static final int pref_key_saved_search_history = 2131820785;
        public static final int pref_key_see_downloads = 2131820786;
        public static final int privacy = 2131820788;
        public static final int rate = 2131820789;
        public static final int recaptcha = 2131820790;
        public static final int recaptcha_cookies_key = 2131820791;
        public static final int recaptcha_done_button = 2131820792;
        public static final int search_history_cleared = 2131820800;
        public static final int see_downloads = 2131820805;
        public static final int see_downloads_summary = 2131820806;
        public static final int shareapp = 2131820807;
        public static final int short_billion = 2131820808;
        public static final int short_million = 2131820809;
        public static final int short_thousand = 2131820810;
        public static final int show_higher_resolutions_key = 2131820811;
        public static final int starting_download = 2131820814;
        public static final int subtitle_activity_recaptcha = 2131820816;
        public static final int title_activity_recaptcha = 2131820821;
        public static final int unable_to_connect_internet = 2131820822;
        public static final int underline = 2131820823;
        public static final int update = 2131820824;
        public static final int update_now = 2131820825;
        public static final int upload_date_text = 2131820826;
        public static final int use_internal_player = 2131820827;
        public static final int use_internal_player_summary = 2131820828;
        public static final int video_3gp_key = 2131820831;
        public static final int video_mp4_key = 2131820832;
        public static final int video_webm_key = 2131820833;
        public static final int webview_init_error = 2131820835;
        public static final int webview_not_found_error = 2131820836;
        public static final int webview_package_name = 2131820837;
        public static final int yes = 2131820838;
        public static final int youAreNotUpdatedTitle = 2131820839;
        public static final int youtube_restricted_mode_enabled = 2131820840;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogCustom = 2131886085;
        public static final int AppTheme = 2131886093;
        public static final int AppTheme_1 = 2131886094;
        public static final int ThemeTransparent = 2131886846;
        public static final int ThemeTransparent_1 = 2131886847;
        public static final int Toolbar_Title = 2131886848;
        public static final int TransparentBackground = 2131886849;

        private style() {
        }
    }

    public static final class xml {
        public static final int meditation_file_paths = 2132017153;
        public static final int meditation_menu_preferences = 2132017154;
        public static final int network_security_config = 2132017155;

        private xml() {
        }
    }
}
