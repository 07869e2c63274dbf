/*
 * Holds one flat table of named int constants in a final class with no methods and no instance
 * state, which other code reads as Id.NAME. The names are sorted in ASCII order, and the values
 * rise by one down that list, from ALT at 2131361792 to zoom at 2131363714. Most fields get their
 * value where they are declared, which makes them compile-time constants. A smaller set are blank
 * finals whose values come from the static initializer at the end, and those values fill the gaps
 * those fields leave in the run. The two kinds behave differently for readers: constants are
 * copied into the reading class when it is compiled, while blank finals are read from this class
 * at run time.
 */
package StringTable.app.resources;

/* View id resource constants. */
public final class Id {
	/**
	 * The listing follows ASCII order, where A to Z sort before a to z, so the upper-case names
	 * come first and ALT starts the run at 2131361792. Because this field and every other field
	 * initialized with a literal is a constant variable, javac writes the number itself into any
	 * class that reads it. Changing a value here therefore reaches a reader only after that reader
	 * is recompiled.
	 */
	public static final int ALT=2131361792;
	/**
	 * BOTTOM_END is 2131361793, one above ALT. Counting down the listing gives any field's value:
	 * the field k places below ALT holds 2131361792 plus k.
	 */
	public static final int BOTTOM_END=2131361793;
	public static final int BOTTOM_START=2131361794;
	public static final int CTRL=2131361795;
	public static final int FUNCTION=2131361796;
	public static final int META=2131361797;
	public static final int NO_DEBUG=2131361798;
	public static final int SHIFT=2131361799;
	public static final int SHOW_ALL=2131361800;
	public static final int SHOW_PATH=2131361801;
	public static final int SHOW_PROGRESS=2131361802;
	public static final int SYM=2131361803;
	public static final int TOP_END=2131361804;
	public static final int TOP_START=2131361805;
	/**
	 * This is the first lower-case name, at 2131361806, one above TOP_START at 2131361805, where
	 * the ASCII order moves from upper-case to lower-case initials.
	 */
	public static final int accelerate=2131361806;
	public static final int accessibility_action_clickable_span=2131361807;
	public static final int accessibility_custom_action_0=2131361808;
	/**
	 * The numbered names are ordered as strings, not as numbers, so _1 here is followed by _10
	 * through _19. Then _2 only arrives at 2131361820, after _19 at 2131361819.
	 */
	public static final int accessibility_custom_action_1=2131361809;
	public static final int accessibility_custom_action_10=2131361810;
	public static final int accessibility_custom_action_11=2131361811;
	public static final int accessibility_custom_action_12=2131361812;
	public static final int accessibility_custom_action_13=2131361813;
	public static final int accessibility_custom_action_14=2131361814;
	public static final int accessibility_custom_action_15=2131361815;
	public static final int accessibility_custom_action_16=2131361816;
	public static final int accessibility_custom_action_17=2131361817;
	public static final int accessibility_custom_action_18=2131361818;
	public static final int accessibility_custom_action_19=2131361819;
	/**
	 * Worked example of the string ordering: "accessibility_custom_action_2" sorts after
	 * "accessibility_custom_action_19" because '2' is above '1'. So it takes 2131361820, twelve
	 * above _0 at 2131361808.
	 */
	public static final int accessibility_custom_action_2=2131361820;
	public static final int accessibility_custom_action_20=2131361821;
	public static final int accessibility_custom_action_21=2131361822;
	public static final int accessibility_custom_action_22=2131361823;
	public static final int accessibility_custom_action_23=2131361824;
	public static final int accessibility_custom_action_24=2131361825;
	public static final int accessibility_custom_action_25=2131361826;
	public static final int accessibility_custom_action_26=2131361827;
	public static final int accessibility_custom_action_27=2131361828;
	public static final int accessibility_custom_action_28=2131361829;
	public static final int accessibility_custom_action_29=2131361830;
	public static final int accessibility_custom_action_3=2131361831;
	public static final int accessibility_custom_action_30=2131361832;
	public static final int accessibility_custom_action_31=2131361833;
	public static final int accessibility_custom_action_4=2131361834;
	public static final int accessibility_custom_action_5=2131361835;
	public static final int accessibility_custom_action_6=2131361836;
	public static final int accessibility_custom_action_7=2131361837;
	public static final int accessibility_custom_action_8=2131361838;
	public static final int accessibility_custom_action_9=2131361839;
	public static final int action=2131361840;
	/**
	 * '0' sorts below both 'D' and '_' in ASCII, so action0 sits at 2131361841, between action at
	 * 2131361840 and actionDown at 2131361842.
	 */
	public static final int action0=2131361841;
	public static final int actionDown=2131361842;
	/**
	 * actionDownUp follows actionDown because a name that is a strict prefix of another sorts
	 * first.
	 */
	public static final int actionDownUp=2131361843;
	public static final int actionUp=2131361844;
	/**
	 * '_' sorts above every upper-case letter, so the underscore names start only after actionUp
	 * at 2131361844. actionbarLayoutId at 2131361863 comes after all of them because 'b' is above
	 * '_'.
	 */
	public static final int action_bar=2131361845;
	public static final int action_bar_activity_content=2131361846;
	public static final int action_bar_container=2131361847;
	public static final int action_bar_root=2131361848;
	public static final int action_bar_spinner=2131361849;
	public static final int action_bar_subtitle=2131361850;
	public static final int action_bar_title=2131361851;
	public static final int action_btn=2131361852;
	public static final int action_container=2131361853;
	public static final int action_context_bar=2131361854;
	public static final int action_divider=2131361855;
	public static final int action_image=2131361856;
	public static final int action_menu_divider=2131361857;
	public static final int action_menu_presenter=2131361858;
	public static final int action_mode_bar=2131361859;
	public static final int action_mode_bar_stub=2131361860;
	public static final int action_mode_close_button=2131361861;
	public static final int action_text=2131361862;
	public static final int actionbarLayoutId=2131361863;
	public static final int actions=2131361864;
	public static final int activity_chooser_view_content=2131361865;
	public static final int ad_choice=2131361866;
	public static final int ad_contentPanel=2131361867;
	public static final int ad_loading_tips=2131361868;
	public static final int ad_loading_view=2131361869;
	public static final int ad_title_creative_btn_layout=2131361870;
	/**
	 * adchoice comes after the ad_ names and before add, because '_' is below 'c', and 'c' is
	 * below 'd'.
	 */
	public static final int adchoice=2131361871;
	public static final int add=2131361872;
	public static final int ads_choice=2131361873;
	public static final int ads_root_layout=2131361874;
	public static final int agree_tip_2=2131361875;
	public static final int agree_tip_ll=2131361876;
	public static final int agree_tip_parent=2131361877;
	public static final int agree_tv=2131361878;
	public static final int aiJoinView=2131361879;
	public static final int ai_create=2131361880;
	public static final int alertTitle=2131361881;
	public static final int aligned=2131361882;
	public static final int all=2131361883;
	public static final int allStates=2131361884;
	public static final int always=2131361885;
	public static final int animateToEnd=2131361886;
	public static final int animateToStart=2131361887;
	public static final int animationBgView=2131361888;
	public static final int antiClockwise=2131361889;
	public static final int anticipate=2131361890;
	public static final int app_bar_layout=2131361891;
	public static final int app_info=2131361892;
	public static final int app_name=2131361893;
	public static final int app_name_iv=2131361894;
	public static final int app_update_guide_ok=2131361895;
	public static final int app_update_notification_content=2131361896;
	public static final int app_update_notification_icon=2131361897;
	public static final int app_update_notification_large_image=2131361898;
	public static final int app_update_notification_title=2131361899;
	public static final int applog_tag_ignore=2131361900;
	public static final int applog_tag_view_id=2131361901;
	public static final int applog_tag_view_name=2131361902;
	/**
	 * This is a blank final: it has no initializer and gets 2131361903 in the static block,
	 * filling the gap between applog_tag_view_name at 2131361902 and appname at 2131361904. It is
	 * not a constant expression, so it cannot be a switch case label or an annotation element
	 * value.
	 */
	public static final int apply_for_refund;
	public static final int appname=2131361904;
	public static final int arrowDownView=2131361905;
	public static final int asConfigured=2131361906;
	public static final int async=2131361907;
	/**
	 * author gets 2131361908 in the static block, right after async at 2131361907. Reading it from
	 * another class compiles to a field read that first triggers initialization of Id, and only
	 * that initialization sets the value.
	 */
	public static final int author;
	/**
	 * authorTv gets 2131361909 in the static block, which puts it between author at 2131361908 and
	 * author_name at 2131361910. 'T' sorts below '_', so the capitalized suffix comes before the
	 * underscore one.
	 */
	public static final int authorTv;
	public static final int author_name=2131361910;
	public static final int auto=2131361911;
	public static final int autoComplete=2131361912;
	public static final int autoCompleteToEnd=2131361913;
	public static final int autoCompleteToStart=2131361914;
	public static final int automatic=2131361915;
	public static final int az_toast_content=2131361916;
	public static final int az_toast_title=2131361917;
	public static final int back_iv=2131361918;
	public static final int banner_body=2131361919;
	public static final int banner_content_root=2131361920;
	public static final int banner_data_key=2131361921;
	public static final int banner_image=2131361922;
	public static final int banner_image_only=2131361923;
	public static final int banner_pos_key=2131361924;
	public static final int banner_root=2131361925;
	public static final int banner_text_container=2131361926;
	public static final int banner_title=2131361927;
	/**
	 * banner_view gets 2131361928 in the static block, between banner_title at 2131361927 and
	 * barrier at 2131361929. A reader does not hold a copy of this number, so changing the
	 * assignment below takes effect without recompiling that reader.
	 */
	public static final int banner_view;
	public static final int barrier=2131361929;
	public static final int baseline=2131361930;
	public static final int beginOnFirstDraw=2131361931;
	public static final int beginning=2131361932;
	public static final int bestChoice=2131361933;
	public static final int bgView=2131361934;
	public static final int big_preview_image=2131361935;
	/**
	 * blank gets 2131361936 in the static block, between big_preview_image at 2131361935 and
	 * blank_view at 2131361937. The name blank is a prefix of blank_view, so it sorts first.
	 */
	public static final int blank;
	public static final int blank_view=2131361937;
	public static final int blocking=2131361938;
	public static final int bold=2131361939;
	public static final int bottom=2131361940;
	public static final int bottomRefreshLayout=2131361941;
	public static final int bottom_line=2131361942;
	public static final int bottom_nar_bar=2131361943;
	public static final int bottom_nav_view=2131361944;
	public static final int bottom_sheet=2131361945;
	public static final int bounce=2131361946;
	public static final int bounceBoth=2131361947;
	public static final int bounceEnd=2131361948;
	public static final int bounceStart=2131361949;
	/**
	 * Mixed-case names sort ahead of underscore names that share their prefix, because 'C' and 'O'
	 * are below '_'. So btnCheck at 2131361950 and btnOk come before btn_action at 2131361952.
	 */
	public static final int btnCheck=2131361950;
	public static final int btnOk=2131361951;
	public static final int btn_action=2131361952;
	public static final int btn_cancel=2131361953;
	public static final int btn_commit=2131361954;
	public static final int btn_listitem_creative=2131361955;
	public static final int btn_listitem_remove=2131361956;
	public static final int btn_listitem_stop=2131361957;
	public static final int btn_native_ctr=2131361958;
	public static final int btn_send=2131361959;
	public static final int buttonPanel=2131361960;
	public static final int button_close=2131361961;
	public static final int button_install=2131361962;
	public static final int button_summary=2131361963;
	public static final int button_summary_native=2131361964;
	public static final int cache_measures=2131361965;
	public static final int callMeasure=2131361966;
	public static final int cancel=2131361967;
	public static final int cancel_action=2131361968;
	public static final int cancel_button=2131361969;
	public static final int cancel_phone=2131361970;
	public static final int cancel_tv=2131361971;
	public static final int cardView=2131361972;
	public static final int carryVelocity=2131361973;
	public static final int categoryRecyclerView=2131361974;
	public static final int cb_original=2131361975;
	public static final int cb_sms_select=2131361976;
	public static final int center=2131361977;
	public static final int centerFuImageView=2131361978;
	public static final int center_horizontal=2131361979;
	public static final int center_play_button=2131361980;
	public static final int center_vertical=2131361981;
	/**
	 * chain, chain2 and chains hold 2131361982 to 2131361984 in that order, because a bare prefix
	 * sorts first and '2' is below 's'.
	 */
	public static final int chain=2131361982;
	public static final int chain2=2131361983;
	public static final int chains=2131361984;
	public static final int checkbox=2131361985;
	public static final int checked=2131361986;
	public static final int chevron=2131361987;
	public static final int chip=2131361988;
	public static final int chip1=2131361989;
	public static final int chip2=2131361990;
	public static final int chip3=2131361991;
	public static final int chip_group=2131361992;
	public static final int choose_back=2131361993;
	public static final int chronometer=2131361994;
	public static final int circle=2131361995;
	public static final int circle_center=2131361996;
	/**
	 * circle_progress_bar gets 2131361997 in the static block, between circle_center at 2131361996
	 * and cl_goods_container at 2131361998. Being a blank final, it must be assigned exactly once
	 * there, or the class does not compile.
	 */
	public static final int circle_progress_bar;
	public static final int cl_goods_container=2131361998;
	public static final int cl_img=2131361999;
	public static final int clamp=2131362000;
	public static final int clearView=2131362001;
	public static final int clear_text=2131362002;
	public static final int click_compliance_text=2131362003;
	public static final int clip_horizontal=2131362004;
	public static final int clip_vertical=2131362005;
	public static final int clockwise=2131362006;
	/**
	 * close_btn gets 2131362007 in the static block, between clockwise at 2131362006 and
	 * close_draw_express at 2131362008. Because it is not a constant expression, a switch that
	 * needs this value must compare it with if statements instead of a case label.
	 */
	public static final int close_btn;
	public static final int close_draw_express=2131362008;
	public static final int closest=2131362009;
	public static final int collapseActionView=2131362010;
	public static final int common_confirm_dialog_close=2131362011;
	public static final int common_confirm_dialog_confirm=2131362012;
	public static final int common_confirm_dialog_desc=2131362013;
	public static final int common_confirm_dialog_title=2131362014;
	public static final int common_dialog_button_container=2131362015;
	public static final int compareCoverImageView=2131362016;
	public static final int compareImageView=2131362017;
	public static final int confirm=2131362018;
	public static final int confirm_button=2131362019;
	public static final int confirm_tv=2131362020;
	public static final int constraint=2131362021;
	public static final int container=2131362022;
	public static final int containerLayout=2131362023;
	public static final int content=2131362024;
	public static final int contentLayout=2131362025;
	public static final int contentPanel=2131362026;
	public static final int contentView=2131362027;
	public static final int content_container=2131362028;
	public static final int content_layout=2131362029;
	public static final int content_status=2131362030;
	public static final int content_text=2131362031;
	public static final int content_view=2131362032;
	public static final int contiguous=2131362033;
	public static final int continuousVelocity=2131362034;
	public static final int controlbar_video_pause_button=2131362035;
	public static final int controlbar_video_play_button=2131362036;
	public static final int controls_shadow=2131362037;
	public static final int controls_wrapper=2131362038;
	public static final int coordinator=2131362039;
	public static final int copyright=2131362040;
	public static final int cos=2131362041;
	public static final int countView=2131362042;
	public static final int count_btn=2131362043;
	public static final int counterclockwise=2131362044;
	public static final int coupletsView=2131362045;
	public static final int coupletsView_layout=2131362046;
	public static final int couplets_layout=2131362047;
	public static final int cr_text_view_content=2131362048;
	public static final int cr_text_view_title=2131362049;
	public static final int createButton=2131362050;
	public static final int createLayout=2131362051;
	public static final int create_couplets_root_layout=2131362052;
	public static final int creatingDesView=2131362053;
	public static final int creatingProgressView=2131362054;
	public static final int creatingView=2131362055;
	public static final int currentCountView=2131362056;
	public static final int currentState=2131362057;
	public static final int current_scene=2131362058;
	public static final int custom=2131362059;
	public static final int customPanel=2131362060;
	public static final int cut=2131362061;
	public static final int dash_line=2131362062;
	/**
	 * date gets 2131362063 in the static block, between dash_line at 2131362062 and dateView at
	 * 2131362064. Its value is only visible once Id's static initializer has run.
	 */
	public static final int date;
	public static final int dateView=2131362064;
	public static final int date_picker_actions=2131362065;
	public static final int decelerate=2131362066;
	public static final int decelerateAndComplete=2131362067;
	public static final int decor_content_parent=2131362068;
	public static final int default_activity_button=2131362069;
	public static final int default_foot=2131362070;
	public static final int delimiter=2131362071;
	public static final int deltaRelative=2131362072;
	public static final int dependency_ordering=2131362073;
	public static final int desTextView=2131362074;
	public static final int desView=2131362075;
	/**
	 * description gets 2131362076 in the static block, between desView at 2131362075 and
	 * descriptionView at 2131362077.
	 */
	public static final int description;
	public static final int descriptionView=2131362077;
	public static final int design_bottom_sheet=2131362078;
	public static final int design_menu_item_action_area=2131362079;
	public static final int design_menu_item_action_area_stub=2131362080;
	public static final int design_menu_item_text=2131362081;
	public static final int design_navigation_view=2131362082;
	public static final int details=2131362083;
	public static final int dialog_button=2131362084;
	public static final int dialog_content=2131362085;
	public static final int dialog_img=2131362086;
	public static final int dialog_neg_button=2131362087;
	public static final int dialog_pos_button=2131362088;
	public static final int dialog_title=2131362089;
	public static final int dimensions=2131362090;
	public static final int direct=2131362091;
	public static final int disableHome=2131362092;
	public static final int disableIntraAutoTransition=2131362093;
	public static final int disablePostScroll=2131362094;
	public static final int disableScroll=2131362095;
	public static final int disjoint=2131362096;
	public static final int display_content=2131362097;
	public static final int disposable=2131362098;
	public static final int download_confirm_close=2131362099;
	public static final int download_confirm_confirm=2131362100;
	public static final int download_confirm_content=2131362101;
	public static final int download_confirm_holder=2131362102;
	public static final int download_confirm_progress_bar=2131362103;
	public static final int download_confirm_reload_button=2131362104;
	public static final int download_confirm_root=2131362105;
	public static final int download_pop_advertiser=2131362106;
	public static final int download_pop_app_list=2131362107;
	public static final int download_pop_app_privacy=2131362108;
	public static final int download_pop_button=2131362109;
	public static final int download_pop_close=2131362110;
	public static final int download_pop_icon=2131362111;
	public static final int download_pop_title=2131362112;
	public static final int download_pop_version=2131362113;
	public static final int download_success_size=2131362114;
	public static final int dragAnticlockwise=2131362115;
	public static final int dragClockwise=2131362116;
	public static final int dragDown=2131362117;
	public static final int dragEnd=2131362118;
	public static final int dragLeft=2131362119;
	public static final int dragRight=2131362120;
	public static final int dragStart=2131362121;
	public static final int dragUp=2131362122;
	public static final int dropdown_menu=2131362123;
	public static final int easeIn=2131362124;
	public static final int easeInOut=2131362125;
	public static final int easeOut=2131362126;
	public static final int east=2131362127;
	public static final int editCode=2131362128;
	public static final int editText=2131362129;
	public static final int edit_query=2131362130;
	public static final int elastic=2131362131;
	public static final int emojiImageView=2131362132;
	public static final int emojiPopupWindowSkinPopupContainer=2131362133;
	public static final int emojiViewDivider=2131362134;
	public static final int emojiViewPager=2131362135;
	public static final int emojiViewTab=2131362136;
	public static final int emoji_view=2131362137;
	public static final int emptyImageView=2131362138;
	public static final int emptyPlaceView=2131362139;
	public static final int empty_root=2131362140;
	public static final int empty_view_button=2131362141;
	public static final int empty_view_detail=2131362142;
	public static final int empty_view_loading=2131362143;
	public static final int empty_view_title=2131362144;
	public static final int enable_service_text=2131362145;
	public static final int end=2131362146;
	public static final int endToStart=2131362147;
	public static final int end_padder=2131362148;
	public static final int enterAlways=2131362149;
	public static final int enterAlwaysCollapsed=2131362150;
	public static final int errorImageView=2131362151;
	public static final int errorTextView=2131362152;
	public static final int errorTipView=2131362153;
	public static final int errorView=2131362154;
	public static final int error_retry_view=2131362155;
	/**
	 * error_root gets 2131362156 in the static block, between error_retry_view at 2131362155 and
	 * exitUntilCollapsed at 2131362157. Readers load it at run time rather than holding an inlined
	 * copy.
	 */
	public static final int error_root;
	public static final int exitUntilCollapsed=2131362157;
	public static final int exo_ad_overlay=2131362158;
	public static final int exo_artwork=2131362159;
	public static final int exo_audio_track=2131362160;
	public static final int exo_basic_controls=2131362161;
	public static final int exo_bottom_bar=2131362162;
	public static final int exo_buffering=2131362163;
	public static final int exo_center_controls=2131362164;
	public static final int exo_check=2131362165;
	public static final int exo_content_frame=2131362166;
	public static final int exo_controller=2131362167;
	public static final int exo_controller_placeholder=2131362168;
	public static final int exo_controls_background=2131362169;
	public static final int exo_duration=2131362170;
	public static final int exo_error_message=2131362171;
	public static final int exo_extra_controls=2131362172;
	public static final int exo_extra_controls_scroll_view=2131362173;
	public static final int exo_ffwd=2131362174;
	public static final int exo_ffwd_with_amount=2131362175;
	public static final int exo_fullscreen=2131362176;
	public static final int exo_icon=2131362177;
	public static final int exo_main_text=2131362178;
	public static final int exo_minimal_controls=2131362179;
	public static final int exo_minimal_fullscreen=2131362180;
	public static final int exo_next=2131362181;
	public static final int exo_overflow_hide=2131362182;
	public static final int exo_overflow_show=2131362183;
	public static final int exo_overlay=2131362184;
	public static final int exo_pause=2131362185;
	public static final int exo_play=2131362186;
	public static final int exo_play_pause=2131362187;
	public static final int exo_playback_speed=2131362188;
	public static final int exo_position=2131362189;
	public static final int exo_prev=2131362190;
	public static final int exo_progress=2131362191;
	public static final int exo_progress_placeholder=2131362192;
	public static final int exo_repeat_toggle=2131362193;
	public static final int exo_rew=2131362194;
	public static final int exo_rew_with_amount=2131362195;
	public static final int exo_settings=2131362196;
	public static final int exo_settings_listview=2131362197;
	public static final int exo_shuffle=2131362198;
	public static final int exo_shutter=2131362199;
	public static final int exo_sub_text=2131362200;
	public static final int exo_subtitle=2131362201;
	public static final int exo_subtitles=2131362202;
	public static final int exo_text=2131362203;
	public static final int exo_time=2131362204;
	public static final int exo_track_selection_view=2131362205;
	public static final int exo_vr=2131362206;
	public static final int expand_activities_button=2131362207;
	public static final int expanded_menu=2131362208;
	public static final int fade=2131362209;
	public static final int fade_in=2131362210;
	public static final int fade_in_out=2131362211;
	public static final int fade_out=2131362212;
	public static final int fill=2131362213;
	public static final int fillRipple=2131362214;
	public static final int fill_horizontal=2131362215;
	public static final int fill_vertical=2131362216;
	public static final int filled=2131362217;
	public static final int first_image=2131362218;
	public static final int fit=2131362219;
	public static final int fitToContents=2131362220;
	public static final int fixed=2131362221;
	public static final int fixed_height=2131362222;
	public static final int fixed_width=2131362223;
	public static final int fl_container=2131362224;
	public static final int fl_icon_container=2131362225;
	public static final int fl_native_ad_container=2131362226;
	public static final int fl_native_mediaview=2131362227;
	public static final int fl_permission_hint=2131362228;
	public static final int flip=2131362229;
	public static final int floating=2131362230;
	public static final int fly_star=2131362231;
	public static final int folder_list=2131362232;
	/**
	 * foot_action gets 2131362233 in the static block, just before foot_action_1 at 2131362234.
	 * Four of the eight foot_ fields are blank finals, so their literal-initialized neighbours
	 * alternate with them in the run.
	 */
	public static final int foot_action;
	public static final int foot_action_1=2131362234;
	public static final int foot_action_2=2131362235;
	/**
	 * foot_action_view gets 2131362236 in the static block, after foot_action_2 at 2131362235,
	 * because 'v' sorts above '2'.
	 */
	public static final int foot_action_view;
	public static final int foot_default=2131362237;
	/**
	 * foot_default_layout gets 2131362238 in the static block, one above foot_default at
	 * 2131362237, which is its prefix.
	 */
	public static final int foot_default_layout;
	/**
	 * foot_menu gets 2131362239 in the static block, leaving foot_work_detail at 2131362240 to
	 * close the foot_ names.
	 */
	public static final int foot_menu;
	public static final int foot_work_detail=2131362240;
	public static final int forRefundView=2131362241;
	public static final int forever=2131362242;
	public static final int fragment_container=2131362243;
	public static final int fragment_container_view_tag=2131362244;
	public static final int frost=2131362245;
	public static final int get_code=2131362246;
	public static final int ghost_view=2131362247;
	public static final int ghost_view_holder=2131362248;
	public static final int glide_custom_view_target_tag=2131362249;
	public static final int gone=2131362250;
	public static final int graph=2131362251;
	public static final int graph_wrap=2131362252;
	/**
	 * grid_view gets 2131362253 in the static block, between graph_wrap at 2131362252 and
	 * group_divider at 2131362254. It cannot appear as a case label, unlike group_divider.
	 */
	public static final int grid_view;
	public static final int group_divider=2131362254;
	public static final int group_layouttransition_backup=2131362255;
	public static final int group_list_item_accessoryView=2131362256;
	public static final int group_list_item_detailTextView=2131362257;
	public static final int group_list_item_holder_after_title=2131362258;
	public static final int group_list_item_holder_before_accessory=2131362259;
	public static final int group_list_item_imageView=2131362260;
	public static final int group_list_item_textView=2131362261;
	public static final int group_list_item_tips_dot=2131362262;
	public static final int group_list_item_tips_new=2131362263;
	public static final int group_list_section_header_textView=2131362264;
	public static final int grouping=2131362265;
	public static final int groups=2131362266;
	public static final int guide_banner=2131362267;
	public static final int guide_dialog_content=2131362268;
	public static final int guideline=2131362269;
	public static final int hardware=2131362270;
	public static final int header_title=2131362271;
	public static final int hideable=2131362272;
	public static final int hint=2131362273;
	public static final int home=2131362274;
	public static final int homeAsUp=2131362275;
	public static final int honorRequest=2131362276;
	public static final int hook_anim_progress=2131362277;
	public static final int hook_anim_view=2131362278;
	public static final int hook_progress_tv=2131362279;
	public static final int horizontal=2131362280;
	public static final int horizontal_only=2131362281;
	public static final int hulk_inter_ad=2131362282;
	public static final int hulk_native_ad=2131362283;
	public static final int icon=2131362284;
	public static final int iconView=2131362285;
	public static final int icon_group=2131362286;
	public static final int icon_source_layout=2131362287;
	public static final int ifRoom=2131362288;
	public static final int ignore=2131362289;
	public static final int ignoreRequest=2131362290;
	public static final int image=2131362291;
	public static final int imageBackgroundView=2131362292;
	public static final int imageLayout=2131362293;
	/**
	 * imageView gets 2131362294 in the static block, between imageLayout at 2131362293 and
	 * imageView1 at 2131362295. It is a separate value from image_view at 2131362300, so the two
	 * names cannot be swapped for each other.
	 */
	public static final int imageView;
	public static final int imageView1=2131362295;
	public static final int imageView2=2131362296;
	public static final int imageView3=2131362297;
	public static final int imageView_icon=2131362298;
	public static final int imageView_mediaview_banner=2131362299;
	/**
	 * image_view is 2131362300, six above imageView, because '_' sorts after the capitalized names
	 * imageView1 through imageView_mediaview_banner.
	 */
	public static final int image_view=2131362300;
	public static final int image_view_crop=2131362301;
	public static final int image_view_logo=2131362302;
	public static final int image_view_state_aspect_ratio=2131362303;
	public static final int image_view_state_rotate=2131362304;
	public static final int image_view_state_scale=2131362305;
	public static final int img=2131362306;
	public static final int imgRichpushBtnBack=2131362307;
	public static final int imgShareLogoView=2131362308;
	public static final int imgView=2131362309;
	public static final int img_back=2131362310;
	public static final int img_icon_hide=2131362311;
	public static final int img_sms_header=2131362312;
	public static final int immediateStop=2131362313;
	public static final int immersion_fits_layout_overlap=2131362314;
	public static final int immersion_navigation_bar_view=2131362315;
	public static final int immersion_status_bar_view=2131362316;
	public static final int included=2131362317;
	public static final int incompressible=2131362318;
	public static final int info=2131362319;
	public static final int infoView=2131362320;
	public static final int inputLayout=2131362321;
	public static final int inputTipView=2131362322;
	public static final int input_code=2131362323;
	public static final int input_phone=2131362324;
	public static final int interstitial_close=2131362325;
	public static final int interstitial_main_image=2131362326;
	public static final int invisible=2131362327;
	public static final int inward=2131362328;
	public static final int italic=2131362329;
	public static final int item1=2131362330;
	public static final int item2=2131362331;
	public static final int item3=2131362332;
	public static final int item4=2131362333;
	public static final int item_touch_helper_previous_elevation=2131362334;
	/**
	 * ivBack gets 2131362335 in the static block, between item_touch_helper_previous_elevation at
	 * 2131362334 and ivEditor at 2131362336. It is distinct from iv_back at 2131362342.
	 */
	public static final int ivBack;
	public static final int ivEditor=2131362336;
	public static final int ivImage=2131362337;
	public static final int ivPicture=2131362338;
	public static final int ivPlay=2131362339;
	public static final int iv_add_btn=2131362340;
	public static final int iv_app_icon=2131362341;
	/**
	 * iv_back is 2131362342, seven above ivBack at 2131362335. The two names differ only in case
	 * and underscore, yet they hold different values.
	 */
	public static final int iv_back=2131362342;
	public static final int iv_close=2131362343;
	public static final int iv_crop_failed_icon=2131362344;
	public static final int iv_des=2131362345;
	public static final int iv_detail_back=2131362346;
	public static final int iv_help=2131362347;
	public static final int iv_icon=2131362348;
	public static final int iv_icon_status=2131362349;
	public static final int iv_listitem_dislike=2131362350;
	public static final int iv_listitem_dislike_layout=2131362351;
	public static final int iv_listitem_express=2131362352;
	public static final int iv_listitem_icon=2131362353;
	public static final int iv_listitem_image=2131362354;
	public static final int iv_listitem_image1=2131362355;
	public static final int iv_listitem_image2=2131362356;
	public static final int iv_listitem_image3=2131362357;
	public static final int iv_listitem_video=2131362358;
	public static final int iv_main=2131362359;
	public static final int iv_main_top=2131362360;
	public static final int iv_member_agreement=2131362361;
	public static final int iv_member_agreement2=2131362362;
	/**
	 * iv_my_center_info_photo gets 2131362363 in the static block, the first of three blank finals
	 * in a row that fill the gap between iv_member_agreement2 at 2131362362 and iv_native_icon at
	 * 2131362366.
	 */
	public static final int iv_my_center_info_photo;
	/**
	 * iv_my_center_info_vip gets 2131362364 in the static block, because "vip" sorts after
	 * "photo".
	 */
	public static final int iv_my_center_info_vip;
	/**
	 * iv_my_info_vip gets 2131362365 in the static block, after the iv_my_center_ pair, because
	 * 'i' sorts above 'c'.
	 */
	public static final int iv_my_info_vip;
	public static final int iv_native_icon=2131362366;
	public static final int iv_pay_select=2131362367;
	public static final int iv_pic=2131362368;
	public static final int iv_play_back=2131362369;
	public static final int iv_play_fast=2131362370;
	public static final int iv_play_video=2131362371;
	public static final int iv_privacy_back=2131362372;
	public static final int iv_setting=2131362373;
	public static final int iv_step_1_arrow=2131362374;
	public static final int iv_step_1_icon=2131362375;
	public static final int iv_step_2_arrow=2131362376;
	public static final int iv_step_2_icon=2131362377;
	public static final int iv_step_3_arrow=2131362378;
	public static final int iv_step_3_icon=2131362379;
	public static final int iv_step_4_icon=2131362380;
	public static final int iv_title=2131362381;
	public static final int iv_user_head=2131362382;
	/**
	 * iv_vip_guide gets 2131362383 in the static block, between iv_user_head at 2131362382 and
	 * jad_action at 2131362384.
	 */
	public static final int iv_vip_guide;
	public static final int jad_action=2131362384;
	public static final int jad_banner_pointId=2131362385;
	public static final int jad_close=2131362386;
	public static final int jad_desc=2131362387;
	public static final int jad_download=2131362388;
	public static final int jad_download_size=2131362389;
	public static final int jad_download_status=2131362390;
	public static final int jad_download_success=2131362391;
	public static final int jad_download_success_status=2131362392;
	public static final int jad_download_text=2131362393;
	public static final int jad_glide_custom_view_target_tag=2131362394;
	public static final int jad_icon=2131362395;
	public static final int jad_image=2131362396;
	public static final int jad_logo=2131362397;
	public static final int jad_native_insert_ad_img=2131362398;
	public static final int jad_native_insert_ad_root=2131362399;
	public static final int jad_root_view=2131362400;
	public static final int jad_source=2131362401;
	public static final int jad_splash_click_area_container=2131362402;
	public static final int jad_splash_image=2131362403;
	public static final int jad_splash_skip_btn=2131362404;
	public static final int jad_src=2131362405;
	public static final int jad_title=2131362406;
	public static final int jad_toolbar_back=2131362407;
	public static final int jad_toolbar_back_1=2131362408;
	public static final int jad_toolbar_title=2131362409;
	public static final int jad_webView=2131362410;
	public static final int jumpToEnd=2131362411;
	public static final int jumpToStart=2131362412;
	public static final int ke_splash_container=2131362413;
	public static final int knowView=2131362414;
	public static final int ksad_actionbar_black_style_h5=2131362415;
	public static final int ksad_activity_apk_info_area_native=2131362416;
	public static final int ksad_ad_cover=2131362417;
	public static final int ksad_ad_desc=2131362418;
	public static final int ksad_ad_desc_layout=2131362419;
	public static final int ksad_ad_dislike=2131362420;
	public static final int ksad_ad_dislike_logo=2131362421;
	public static final int ksad_ad_download_container=2131362422;
	public static final int ksad_ad_h5_container=2131362423;
	public static final int ksad_ad_image=2131362424;
	public static final int ksad_ad_image_left=2131362425;
	public static final int ksad_ad_image_mid=2131362426;
	public static final int ksad_ad_image_right=2131362427;
	public static final int ksad_ad_info=2131362428;
	public static final int ksad_ad_interstitial_logo=2131362429;
	public static final int ksad_ad_label_play_bar=2131362430;
	public static final int ksad_ad_land_page_native=2131362431;
	public static final int ksad_ad_light_convert_btn=2131362432;
	public static final int ksad_ad_normal_container=2131362433;
	public static final int ksad_ad_normal_convert_btn=2131362434;
	public static final int ksad_ad_normal_des=2131362435;
	public static final int ksad_ad_normal_logo=2131362436;
	public static final int ksad_ad_normal_title=2131362437;
	public static final int ksad_ad_title=2131362438;
	public static final int ksad_app_ad_desc=2131362439;
	public static final int ksad_app_container=2131362440;
	public static final int ksad_app_desc=2131362441;
	public static final int ksad_app_download=2131362442;
	public static final int ksad_app_download_btn=2131362443;
	public static final int ksad_app_download_count=2131362444;
	public static final int ksad_app_icon=2131362445;
	public static final int ksad_app_introduce=2131362446;
	public static final int ksad_app_name=2131362447;
	public static final int ksad_app_score=2131362448;
	public static final int ksad_app_title=2131362449;
	public static final int ksad_author_animator=2131362450;
	public static final int ksad_author_animator2=2131362451;
	public static final int ksad_author_arrow_down=2131362452;
	public static final int ksad_author_btn_follow=2131362453;
	public static final int ksad_author_icon=2131362454;
	public static final int ksad_author_icon_frame=2131362455;
	public static final int ksad_author_icon_outer=2131362456;
	public static final int ksad_auto_close_btn=2131362457;
	public static final int ksad_auto_close_text=2131362458;
	public static final int ksad_back_icon=2131362459;
	public static final int ksad_blur_end_cover=2131362460;
	public static final int ksad_blur_video_cover=2131362461;
	public static final int ksad_card_ad_desc=2131362462;
	public static final int ksad_card_app_close=2131362463;
	public static final int ksad_card_app_container=2131362464;
	public static final int ksad_card_app_desc=2131362465;
	public static final int ksad_card_app_download_btn=2131362466;
	public static final int ksad_card_app_download_count=2131362467;
	public static final int ksad_card_app_icon=2131362468;
	public static final int ksad_card_app_name=2131362469;
	public static final int ksad_card_app_score=2131362470;
	public static final int ksad_card_app_score_container=2131362471;
	public static final int ksad_card_close=2131362472;
	public static final int ksad_card_h5_container=2131362473;
	public static final int ksad_card_h5_open_btn=2131362474;
	public static final int ksad_card_logo=2131362475;
	public static final int ksad_card_tips_root=2131362476;
	public static final int ksad_card_tips_title=2131362477;
	public static final int ksad_card_tips_view=2131362478;
	public static final int ksad_center=2131362479;
	public static final int ksad_click_mask=2131362480;
	public static final int ksad_close_btn=2131362481;
	public static final int ksad_compliance_view=2131362482;
	public static final int ksad_container=2131362483;
	public static final int ksad_continue_btn=2131362484;
	public static final int ksad_coupon_dialog_bg=2131362485;
	public static final int ksad_coupon_dialog_btn_action=2131362486;
	public static final int ksad_coupon_dialog_card=2131362487;
	public static final int ksad_coupon_dialog_content=2131362488;
	public static final int ksad_coupon_dialog_desc=2131362489;
	public static final int ksad_coupon_dialog_title=2131362490;
	public static final int ksad_data_flow_container=2131362491;
	public static final int ksad_data_flow_play_btn=2131362492;
	public static final int ksad_data_flow_play_tip=2131362493;
	public static final int ksad_detail_call_btn=2131362494;
	public static final int ksad_detail_close_btn=2131362495;
	public static final int ksad_detail_reward_deep_task_view=2131362496;
	public static final int ksad_detail_reward_deep_task_view_playend=2131362497;
	public static final int ksad_detail_reward_icon=2131362498;
	public static final int ksad_download_bar=2131362499;
	public static final int ksad_download_bar_cover=2131362500;
	public static final int ksad_download_container=2131362501;
	public static final int ksad_download_control_bg_image=2131362502;
	public static final int ksad_download_control_btn=2131362503;
	public static final int ksad_download_control_view=2131362504;
	public static final int ksad_download_icon=2131362505;
	public static final int ksad_download_install=2131362506;
	public static final int ksad_download_name=2131362507;
	public static final int ksad_download_percent_num=2131362508;
	public static final int ksad_download_progress=2131362509;
	public static final int ksad_download_progress_cover=2131362510;
	public static final int ksad_download_size=2131362511;
	public static final int ksad_download_status=2131362512;
	public static final int ksad_download_tips_web_card_webView=2131362513;
	public static final int ksad_download_title_view=2131362514;
	public static final int ksad_draw_h5_logo=2131362515;
	public static final int ksad_draw_tailframe_logo=2131362516;
	public static final int ksad_end_close_btn=2131362517;
	public static final int ksad_end_left_call_btn=2131362518;
	public static final int ksad_end_reward_icon=2131362519;
	public static final int ksad_end_reward_icon_layout=2131362520;
	public static final int ksad_end_right_call_btn=2131362521;
	public static final int ksad_exit_intercept_content=2131362522;
	public static final int ksad_exit_intercept_content_layout=2131362523;
	public static final int ksad_exit_intercept_dialog_layout=2131362524;
	public static final int ksad_fans_count=2131362525;
	public static final int ksad_feed_ad_label=2131362526;
	public static final int ksad_feed_logo=2131362527;
	public static final int ksad_feed_video_container=2131362528;
	public static final int ksad_foreground_cover=2131362529;
	public static final int ksad_h5_ad_desc=2131362530;
	public static final int ksad_h5_container=2131362531;
	public static final int ksad_h5_desc=2131362532;
	public static final int ksad_h5_open=2131362533;
	public static final int ksad_h5_open_btn=2131362534;
	public static final int ksad_h5_open_cover=2131362535;
	public static final int ksad_hand=2131362536;
	public static final int ksad_image_container=2131362537;
	public static final int ksad_info_container=2131362538;
	public static final int ksad_inside_circle=2131362539;
	public static final int ksad_install_cancel=2131362540;
	public static final int ksad_install_tips_close=2131362541;
	public static final int ksad_install_tips_content=2131362542;
	public static final int ksad_install_tips_icon=2131362543;
	public static final int ksad_install_tips_install=2131362544;
	public static final int ksad_install_tv=2131362545;
	public static final int ksad_interactive_landing_page_container=2131362546;
	public static final int ksad_interstitial_auto_close=2131362547;
	public static final int ksad_interstitial_close_outer=2131362548;
	public static final int ksad_interstitial_count_down=2131362549;
	public static final int ksad_interstitial_desc=2131362550;
	public static final int ksad_interstitial_download_btn=2131362551;
	public static final int ksad_interstitial_full_bg=2131362552;
	public static final int ksad_interstitial_intercept_app_icon=2131362553;
	public static final int ksad_interstitial_intercept_app_title=2131362554;
	public static final int ksad_interstitial_intercept_dialog_btn_continue=2131362555;
	public static final int ksad_interstitial_intercept_dialog_btn_deny=2131362556;
	public static final int ksad_interstitial_intercept_dialog_desc=2131362557;
	public static final int ksad_interstitial_intercept_dialog_detail=2131362558;
	public static final int ksad_interstitial_logo=2131362559;
	public static final int ksad_interstitial_mute=2131362560;
	public static final int ksad_interstitial_name=2131362561;
	public static final int ksad_interstitial_native=2131362562;
	public static final int ksad_interstitial_native_container=2131362563;
	public static final int ksad_interstitial_native_video_container=2131362564;
	public static final int ksad_interstitial_play_end=2131362565;
	public static final int ksad_interstitial_playable_timer=2131362566;
	public static final int ksad_interstitial_playing=2131362567;
	public static final int ksad_interstitial_tail_frame=2131362568;
	public static final int ksad_interstitial_toast_container=2131362569;
	public static final int ksad_interstitial_video_blur=2131362570;
	public static final int ksad_js_bottom=2131362571;
	public static final int ksad_js_middle=2131362572;
	public static final int ksad_js_slide_black=2131362573;
	public static final int ksad_js_top=2131362574;
	public static final int ksad_kwad_titlebar=2131362575;
	public static final int ksad_kwad_titlebar_title=2131362576;
	public static final int ksad_kwad_web_navi_back=2131362577;
	public static final int ksad_kwad_web_navi_close=2131362578;
	public static final int ksad_kwad_web_title_bar=2131362579;
	public static final int ksad_land_page_logo=2131362580;
	public static final int ksad_landing_page_container=2131362581;
	public static final int ksad_landing_page_root=2131362582;
	public static final int ksad_landing_page_webview=2131362583;
	public static final int ksad_left_slide=2131362584;
	public static final int ksad_live_subscribe_dialog_btn_close=2131362585;
	public static final int ksad_live_subscribe_dialog_btn_continue=2131362586;
	public static final int ksad_live_subscribe_dialog_btn_deny=2131362587;
	public static final int ksad_live_subscribe_dialog_content=2131362588;
	public static final int ksad_live_subscribe_dialog_icon=2131362589;
	public static final int ksad_live_subscribe_dialog_title=2131362590;
	public static final int ksad_live_subscribe_dialog_vide_detail=2131362591;
	public static final int ksad_live_subscribe_end_btn_close=2131362592;
	public static final int ksad_live_subscribe_end_btn_detail=2131362593;
	public static final int ksad_live_subscribe_end_btn_subscribe=2131362594;
	public static final int ksad_live_subscribe_end_icon=2131362595;
	public static final int ksad_live_subscribe_end_root=2131362596;
	public static final int ksad_live_subscribe_end_start_time=2131362597;
	public static final int ksad_live_subscribe_end_subscribe_count=2131362598;
	public static final int ksad_live_subscribe_end_title=2131362599;
	public static final int ksad_logo_container=2131362600;
	public static final int ksad_logo_icon=2131362601;
	public static final int ksad_logo_text=2131362602;
	public static final int ksad_message_toast_txt=2131362603;
	public static final int ksad_middle_end_card=2131362604;
	public static final int ksad_middle_end_card_webview_container=2131362605;
	public static final int ksad_multi_ad_container=2131362606;
	public static final int ksad_multi_ad_indicator=2131362607;
	public static final int ksad_no_title_common_content_layout=2131362608;
	public static final int ksad_no_title_common_content_text=2131362609;
	public static final int ksad_no_title_common_dialog_layout=2131362610;
	public static final int ksad_no_title_common_negative_btn=2131362611;
	public static final int ksad_no_title_common_positive_btn=2131362612;
	public static final int ksad_normal_text=2131362613;
	public static final int ksad_outside_circle=2131362614;
	public static final int ksad_play_again_btn_action=2131362615;
	public static final int ksad_play_again_btn_exit=2131362616;
	public static final int ksad_play_again_card=2131362617;
	public static final int ksad_play_again_content=2131362618;
	public static final int ksad_play_again_end_btn_action=2131362619;
	public static final int ksad_play_again_end_btn_download=2131362620;
	public static final int ksad_play_again_end_card=2131362621;
	public static final int ksad_play_again_end_count=2131362622;
	public static final int ksad_play_again_end_desc=2131362623;
	public static final int ksad_play_again_end_icon=2131362624;
	public static final int ksad_play_again_end_logo=2131362625;
	public static final int ksad_play_again_end_root=2131362626;
	public static final int ksad_play_again_end_score=2131362627;
	public static final int ksad_play_again_end_title=2131362628;
	public static final int ksad_play_again_web_card_container=2131362629;
	public static final int ksad_play_detail_top_toolbar=2131362630;
	public static final int ksad_play_end_top_toolbar=2131362631;
	public static final int ksad_play_end_web_card_container=2131362632;
	public static final int ksad_play_right_area=2131362633;
	public static final int ksad_play_right_area_bg_img=2131362634;
	public static final int ksad_play_right_area_container=2131362635;
	public static final int ksad_play_web_card_webView=2131362636;
	/**
	 * Names are kept as spelled, so three near-identical prefixes sort apart at the letter after
	 * "playab": ksad_playabale_ takes 2131362637 to 2131362647, ksad_playabel_ takes 2131362648
	 * and 2131362649, and ksad_playable_ starts at 2131362650, because 'a' < 'e' < 'l'.
	 */
	public static final int ksad_playabale_end_blur_img=2131362637;
	public static final int ksad_playabale_end_btn_action=2131362638;
	public static final int ksad_playabale_end_btn_container=2131362639;
	public static final int ksad_playabale_end_card=2131362640;
	public static final int ksad_playabale_end_content=2131362641;
	public static final int ksad_playabale_end_desc=2131362642;
	public static final int ksad_playabale_end_icon=2131362643;
	public static final int ksad_playabale_end_title=2131362644;
	public static final int ksad_playabale_logo=2131362645;
	public static final int ksad_playabale_middle_divider=2131362646;
	public static final int ksad_playabale_try=2131362647;
	public static final int ksad_playabel_pre_tips_icon=2131362648;
	public static final int ksad_playabel_pre_tips_text=2131362649;
	public static final int ksad_playable_activity_root=2131362650;
	public static final int ksad_playable_end_stub=2131362651;
	public static final int ksad_playable_end_tags=2131362652;
	public static final int ksad_playable_pre_tips_root=2131362653;
	public static final int ksad_playable_pre_tips_stub=2131362654;
	public static final int ksad_playable_webview=2131362655;
	public static final int ksad_playend_native_container=2131362656;
	public static final int ksad_playend_native_jinniu=2131362657;
	public static final int ksad_playend_native_play_again=2131362658;
	public static final int ksad_preload_container=2131362659;
	public static final int ksad_product_price=2131362660;
	public static final int ksad_progress_bar=2131362661;
	public static final int ksad_progress_bg=2131362662;
	public static final int ksad_recycler_container=2131362663;
	public static final int ksad_recycler_view=2131362664;
	public static final int ksad_reflux_app_desc=2131362665;
	public static final int ksad_reflux_app_download_btn=2131362666;
	public static final int ksad_reflux_app_icon=2131362667;
	public static final int ksad_reflux_app_name=2131362668;
	public static final int ksad_reflux_back=2131362669;
	public static final int ksad_reflux_card_blur=2131362670;
	public static final int ksad_reflux_card_divider=2131362671;
	public static final int ksad_reflux_card_img=2131362672;
	public static final int ksad_reflux_card_logo=2131362673;
	public static final int ksad_reflux_card_title=2131362674;
	public static final int ksad_reflux_card_title_compliance=2131362675;
	public static final int ksad_reflux_close=2131362676;
	public static final int ksad_reflux_content=2131362677;
	public static final int ksad_reflux_native=2131362678;
	public static final int ksad_reflux_native_list=2131362679;
	public static final int ksad_reflux_recommend=2131362680;
	public static final int ksad_reflux_title=2131362681;
	public static final int ksad_reflux_title_bar=2131362682;
	public static final int ksad_reflux_webview=2131362683;
	public static final int ksad_reward_apk_info_card_h5=2131362684;
	public static final int ksad_reward_apk_info_card_native_container=2131362685;
	public static final int ksad_reward_apk_info_card_root=2131362686;
	public static final int ksad_reward_apk_info_desc=2131362687;
	public static final int ksad_reward_apk_info_desc_2=2131362688;
	public static final int ksad_reward_apk_info_icon=2131362689;
	public static final int ksad_reward_apk_info_install_action=2131362690;
	public static final int ksad_reward_apk_info_install_container=2131362691;
	public static final int ksad_reward_apk_info_install_start=2131362692;
	public static final int ksad_reward_apk_info_name=2131362693;
	public static final int ksad_reward_apk_info_score=2131362694;
	public static final int ksad_reward_apk_info_stub=2131362695;
	public static final int ksad_reward_apk_info_tags=2131362696;
	public static final int ksad_reward_app_download_btn=2131362697;
	public static final int ksad_reward_btn_for_live_cover=2131362698;
	public static final int ksad_reward_close_extend_dialog_btn_continue=2131362699;
	public static final int ksad_reward_close_extend_dialog_btn_deny=2131362700;
	public static final int ksad_reward_close_extend_dialog_gift=2131362701;
	public static final int ksad_reward_close_extend_dialog_play_time_tips=2131362702;
	public static final int ksad_reward_deep_task_count_down=2131362703;
	public static final int ksad_reward_deep_task_count_down_playend=2131362704;
	public static final int ksad_reward_deep_task_sound_switch=2131362705;
	public static final int ksad_reward_jinniu_btn_buy=2131362706;
	public static final int ksad_reward_jinniu_card=2131362707;
	public static final int ksad_reward_jinniu_coupon=2131362708;
	public static final int ksad_reward_jinniu_coupon_layout=2131362709;
	public static final int ksad_reward_jinniu_coupon_prefix=2131362710;
	public static final int ksad_reward_jinniu_desc=2131362711;
	public static final int ksad_reward_jinniu_dialog_btn_close=2131362712;
	public static final int ksad_reward_jinniu_dialog_btn_continue=2131362713;
	public static final int ksad_reward_jinniu_dialog_btn_deny=2131362714;
	public static final int ksad_reward_jinniu_dialog_desc=2131362715;
	public static final int ksad_reward_jinniu_dialog_detail=2131362716;
	public static final int ksad_reward_jinniu_dialog_icon=2131362717;
	public static final int ksad_reward_jinniu_dialog_play_time_tips=2131362718;
	public static final int ksad_reward_jinniu_dialog_title=2131362719;
	public static final int ksad_reward_jinniu_end_btn_buy=2131362720;
	public static final int ksad_reward_jinniu_end_btn_vide_detail=2131362721;
	public static final int ksad_reward_jinniu_end_card=2131362722;
	public static final int ksad_reward_jinniu_end_card_root=2131362723;
	public static final int ksad_reward_jinniu_end_desc=2131362724;
	public static final int ksad_reward_jinniu_end_icon=2131362725;
	public static final int ksad_reward_jinniu_end_price=2131362726;
	public static final int ksad_reward_jinniu_end_title=2131362727;
	public static final int ksad_reward_jinniu_icon=2131362728;
	public static final int ksad_reward_jinniu_light_sweep=2131362729;
	public static final int ksad_reward_jinniu_price=2131362730;
	public static final int ksad_reward_jinniu_price_layout=2131362731;
	public static final int ksad_reward_jinniu_right_label=2131362732;
	public static final int ksad_reward_jinniu_root=2131362733;
	public static final int ksad_reward_jinniu_text_area=2131362734;
	public static final int ksad_reward_jinniu_title=2131362735;
	public static final int ksad_reward_land_page_open_colon=2131362736;
	public static final int ksad_reward_land_page_open_desc=2131362737;
	public static final int ksad_reward_land_page_open_minute=2131362738;
	public static final int ksad_reward_land_page_open_second=2131362739;
	public static final int ksad_reward_land_page_open_tip=2131362740;
	public static final int ksad_reward_live_subscribe_badge=2131362741;
	public static final int ksad_reward_live_subscribe_btn_follow=2131362742;
	public static final int ksad_reward_live_subscribe_count=2131362743;
	public static final int ksad_reward_live_subscribe_desc=2131362744;
	public static final int ksad_reward_live_subscribe_follower_area=2131362745;
	public static final int ksad_reward_live_subscribe_follower_icon1=2131362746;
	public static final int ksad_reward_live_subscribe_follower_icon2=2131362747;
	public static final int ksad_reward_live_subscribe_follower_icon3=2131362748;
	public static final int ksad_reward_live_subscribe_icon=2131362749;
	public static final int ksad_reward_live_subscribe_kwai_logo=2131362750;
	public static final int ksad_reward_live_subscribe_name=2131362751;
	public static final int ksad_reward_live_subscribe_right=2131362752;
	public static final int ksad_reward_live_subscribe_root=2131362753;
	public static final int ksad_reward_live_subscribe_stub=2131362754;
	public static final int ksad_reward_mini_card_close=2131362755;
	public static final int ksad_reward_order_btn_buy=2131362756;
	public static final int ksad_reward_order_card=2131362757;
	public static final int ksad_reward_order_coupon=2131362758;
	public static final int ksad_reward_order_coupon_list=2131362759;
	public static final int ksad_reward_order_dialog_btn_close=2131362760;
	public static final int ksad_reward_order_dialog_btn_deny=2131362761;
	public static final int ksad_reward_order_dialog_btn_view_detail=2131362762;
	public static final int ksad_reward_order_dialog_desc=2131362763;
	public static final int ksad_reward_order_dialog_icon=2131362764;
	public static final int ksad_reward_order_end_btn_buy=2131362765;
	public static final int ksad_reward_order_end_btn_close=2131362766;
	public static final int ksad_reward_order_end_card=2131362767;
	public static final int ksad_reward_order_end_card_root=2131362768;
	public static final int ksad_reward_order_end_desc=2131362769;
	public static final int ksad_reward_order_end_icon=2131362770;
	public static final int ksad_reward_order_end_price=2131362771;
	public static final int ksad_reward_order_end_title=2131362772;
	public static final int ksad_reward_order_icon=2131362773;
	public static final int ksad_reward_order_kwai_logo=2131362774;
	public static final int ksad_reward_order_price=2131362775;
	public static final int ksad_reward_order_root=2131362776;
	public static final int ksad_reward_order_text_area=2131362777;
	public static final int ksad_reward_order_title=2131362778;
	public static final int ksad_reward_playable_action=2131362779;
	public static final int ksad_reward_playable_card_root=2131362780;
	public static final int ksad_reward_playable_card_stub=2131362781;
	public static final int ksad_reward_playable_desc=2131362782;
	public static final int ksad_reward_playable_desc2=2131362783;
	public static final int ksad_reward_playable_icon=2131362784;
	public static final int ksad_reward_playable_install_container=2131362785;
	public static final int ksad_reward_playable_install_try=2131362786;
	public static final int ksad_reward_playable_logo=2131362787;
	public static final int ksad_reward_playable_middle_divider=2131362788;
	public static final int ksad_reward_playable_name=2131362789;
	public static final int ksad_reward_playable_tags=2131362790;
	public static final int ksad_reward_preview_skip_time=2131362791;
	public static final int ksad_reward_reflux=2131362792;
	public static final int ksad_reward_right_arrow=2131362793;
	public static final int ksad_reward_task_dialog_abandon=2131362794;
	public static final int ksad_reward_task_dialog_continue=2131362795;
	public static final int ksad_reward_task_dialog_icon=2131362796;
	public static final int ksad_reward_task_dialog_steps=2131362797;
	public static final int ksad_reward_task_dialog_title=2131362798;
	public static final int ksad_reward_task_step_item_icon=2131362799;
	public static final int ksad_reward_task_step_item_icon_text=2131362800;
	public static final int ksad_reward_task_step_item_text=2131362801;
	public static final int ksad_reward_text_aera=2131362802;
	public static final int ksad_reward_time_close_dialog_btn_continue=2131362803;
	public static final int ksad_reward_time_close_dialog_btn_deny=2131362804;
	public static final int ksad_reward_time_close_dialog_desc=2131362805;
	public static final int ksad_reward_time_close_dialog_detail=2131362806;
	public static final int ksad_reward_time_close_dialog_icon=2131362807;
	public static final int ksad_reward_time_close_dialog_play_time_tips=2131362808;
	public static final int ksad_reward_time_close_dialog_title=2131362809;
	public static final int ksad_right_area_webview=2131362810;
	public static final int ksad_right_area_webview_container=2131362811;
	public static final int ksad_right_close=2131362812;
	public static final int ksad_right_slide=2131362813;
	public static final int ksad_root_container=2131362814;
	public static final int ksad_rotate_action=2131362815;
	public static final int ksad_rotate_layout=2131362816;
	public static final int ksad_rotate_text=2131362817;
	public static final int ksad_rotate_view=2131362818;
	public static final int ksad_score_fifth=2131362819;
	public static final int ksad_score_fourth=2131362820;
	public static final int ksad_shake_action=2131362821;
	public static final int ksad_shake_center_circle_area=2131362822;
	public static final int ksad_shake_center_circle_area_bg=2131362823;
	public static final int ksad_shake_center_icon=2131362824;
	public static final int ksad_shake_center_root=2131362825;
	public static final int ksad_shake_center_sub_title=2131362826;
	public static final int ksad_shake_center_title=2131362827;
	public static final int ksad_shake_layout=2131362828;
	public static final int ksad_shake_text=2131362829;
	public static final int ksad_shake_tips_label=2131362830;
	public static final int ksad_shake_view=2131362831;
	public static final int ksad_skip_icon=2131362832;
	public static final int ksad_skip_view_area=2131362833;
	public static final int ksad_skip_view_divider=2131362834;
	public static final int ksad_skip_view_skip=2131362835;
	public static final int ksad_skip_view_timer=2131362836;
	public static final int ksad_slide_layout=2131362837;
	public static final int ksad_space=2131362838;
	public static final int ksad_splash_actionbar_full_screen=2131362839;
	public static final int ksad_splash_actionbar_native=2131362840;
	public static final int ksad_splash_actionbar_native_root=2131362841;
	public static final int ksad_splash_actionbar_native_stub=2131362842;
	public static final int ksad_splash_actionbar_text=2131362843;
	public static final int ksad_splash_background=2131362844;
	public static final int ksad_splash_circle_skip_view=2131362845;
	public static final int ksad_splash_close_btn=2131362846;
	public static final int ksad_splash_foreground=2131362847;
	public static final int ksad_splash_frame=2131362848;
	public static final int ksad_splash_logo_container=2131362849;
	public static final int ksad_splash_preload_tips=2131362850;
	public static final int ksad_splash_root_container=2131362851;
	public static final int ksad_splash_skip_view=2131362852;
	public static final int ksad_splash_slideTouchView=2131362853;
	public static final int ksad_splash_slideView=2131362854;
	public static final int ksad_splash_slide_actiontext=2131362855;
	public static final int ksad_splash_slide_title=2131362856;
	public static final int ksad_splash_sound=2131362857;
	public static final int ksad_splash_texture=2131362858;
	public static final int ksad_splash_v_plus=2131362859;
	public static final int ksad_splash_video_player=2131362860;
	public static final int ksad_splash_web_card_webView=2131362861;
	public static final int ksad_status_tv=2131362862;
	public static final int ksad_tf_h5_ad_desc=2131362863;
	public static final int ksad_tf_h5_open_btn=2131362864;
	public static final int ksad_title=2131362865;
	public static final int ksad_tk_dialog_container=2131362866;
	public static final int ksad_tk_view=2131362867;
	public static final int ksad_toast_view=2131362868;
	public static final int ksad_top_left=2131362869;
	public static final int ksad_top_toolbar_close_tip=2131362870;
	public static final int ksad_total_count_down_text=2131362871;
	public static final int ksad_video_app_tail_frame=2131362872;
	public static final int ksad_video_blur_bg=2131362873;
	public static final int ksad_video_complete_app_container=2131362874;
	public static final int ksad_video_complete_app_icon=2131362875;
	public static final int ksad_video_complete_h5_container=2131362876;
	public static final int ksad_video_container=2131362877;
	public static final int ksad_video_control_button=2131362878;
	public static final int ksad_video_control_container=2131362879;
	public static final int ksad_video_control_fullscreen=2131362880;
	public static final int ksad_video_control_fullscreen_container=2131362881;
	public static final int ksad_video_control_fullscreen_title=2131362882;
	public static final int ksad_video_control_play_button=2131362883;
	public static final int ksad_video_control_play_duration=2131362884;
	public static final int ksad_video_control_play_status=2131362885;
	public static final int ksad_video_control_play_total=2131362886;
	public static final int ksad_video_count_down=2131362887;
	public static final int ksad_video_cover=2131362888;
	public static final int ksad_video_cover_image=2131362889;
	public static final int ksad_video_error_container=2131362890;
	public static final int ksad_video_fail_tip=2131362891;
	public static final int ksad_video_first_frame=2131362892;
	public static final int ksad_video_first_frame_container=2131362893;
	public static final int ksad_video_h5_tail_frame=2131362894;
	public static final int ksad_video_network_unavailable=2131362895;
	public static final int ksad_video_play_bar_app_landscape=2131362896;
	public static final int ksad_video_play_bar_app_portrait=2131362897;
	public static final int ksad_video_play_bar_app_portrait_for_live=2131362898;
	public static final int ksad_video_play_bar_h5=2131362899;
	public static final int ksad_video_player=2131362900;
	public static final int ksad_video_progress=2131362901;
	public static final int ksad_video_root_container=2131362902;
	public static final int ksad_video_sound_switch=2131362903;
	public static final int ksad_video_tail_frame=2131362904;
	public static final int ksad_video_tail_frame_container=2131362905;
	public static final int ksad_video_text_below=2131362906;
	public static final int ksad_video_tf_logo=2131362907;
	public static final int ksad_video_thumb_container=2131362908;
	public static final int ksad_video_thumb_image=2131362909;
	public static final int ksad_video_thumb_img=2131362910;
	public static final int ksad_video_thumb_left=2131362911;
	public static final int ksad_video_thumb_mid=2131362912;
	public static final int ksad_video_thumb_right=2131362913;
	/**
	 * ksad_video_webView is 2131362914 and ksad_video_webview is 2131362915. Java names are
	 * case-sensitive, so these are two fields, and the upper-case 'V' sorts first.
	 */
	public static final int ksad_video_webView=2131362914;
	public static final int ksad_video_webview=2131362915;
	public static final int ksad_web_card_container=2131362916;
	public static final int ksad_web_card_frame=2131362917;
	public static final int ksad_web_card_webView=2131362918;
	public static final int ksad_web_close_btn=2131362919;
	public static final int ksad_web_download_container=2131362920;
	public static final int ksad_web_download_progress=2131362921;
	public static final int ksad_web_exit_intercept_negative_btn=2131362922;
	public static final int ksad_web_exit_intercept_positive_btn=2131362923;
	public static final int ksad_web_tip_bar=2131362924;
	public static final int ksad_web_tip_bar_textview=2131362925;
	public static final int ksad_web_tip_close_btn=2131362926;
	public static final int ksad_web_video_seek_bar=2131362927;
	public static final int labelGroup=2131362928;
	public static final int labeled=2131362929;
	public static final int landscape_author=2131362930;
	public static final int landscape_author_both=2131362931;
	public static final int landscape_description=2131362932;
	/**
	 * landscape_img gets 2131362933 in the static block, after landscape_description at
	 * 2131362932.
	 */
	public static final int landscape_img;
	/**
	 * landscape_layout gets 2131362934 in the static block, leaving landscape_normal_img at
	 * 2131362935 as a literal-initialized constant between two blank finals.
	 */
	public static final int landscape_layout;
	public static final int landscape_normal_img=2131362935;
	/**
	 * landscape_origin_img gets 2131362936 in the static block, one above landscape_normal_img.
	 * The same img, layout, normal_img, origin_img pattern repeats under square_ and vertical_
	 * with the same split between blank finals and constants.
	 */
	public static final int landscape_origin_img;
	public static final int largeLabel=2131362937;
	public static final int later_login=2131362938;
	public static final int layout=2131362939;
	public static final int layoutEmoji=2131362940;
	public static final int layout_aspect_ratio=2131362941;
	public static final int layout_image_group=2131362942;
	public static final int layout_permission_list=2131362943;
	public static final int layout_rotate_wheel=2131362944;
	public static final int layout_scale_wheel=2131362945;
	public static final int layout_version_2=2131362946;
	public static final int left=2131362947;
	public static final int leftButton=2131362948;
	public static final int leftFuImageView=2131362949;
	public static final int leftImageView=2131362950;
	public static final int leftTextView=2131362951;
	public static final int leftToRight=2131362952;
	public static final int leftView=2131362953;
	public static final int left_center=2131362954;
	public static final int left_icon=2131362955;
	public static final int legacy=2131362956;
	public static final int line=2131362957;
	/**
	 * line1 and line3 are 2131362958 and 2131362959, consecutive values even though their suffixes
	 * are not.
	 */
	public static final int line1=2131362958;
	public static final int line3=2131362959;
	public static final int linear=2131362960;
	public static final int listMode=2131362961;
	public static final int list_item=2131362962;
	public static final int lite_browser_view=2131362963;
	public static final int lite_webview=2131362964;
	/**
	 * llNoData gets 2131362965 in the static block, before llPhone at 2131362966, because 'N' is
	 * below 'P'.
	 */
	public static final int llNoData;
	public static final int llPhone=2131362966;
	/**
	 * llRefresh gets 2131362967 in the static block, between llPhone and ll_ad_layout at
	 * 2131362968. 'R' sorts below '_', so the capitalized ll names all come first.
	 */
	public static final int llRefresh;
	public static final int ll_ad_layout=2131362968;
	public static final int ll_btn_send=2131362969;
	public static final int ll_buy_vip=2131362970;
	public static final int ll_download=2131362971;
	public static final int ll_goods_failed=2131362972;
	public static final int ll_item_layout=2131362973;
	public static final int ll_pay_type_container=2131362974;
	public static final int ll_play_menu=2131362975;
	public static final int ll_privacy_dialog1=2131362976;
	public static final int ll_privacy_dialog2=2131362977;
	public static final int ll_withdraw_account=2131362978;
	public static final int loading=2131362979;
	public static final int loadingView=2131362980;
	public static final int loading_text=2131362981;
	public static final int loading_view=2131362982;
	public static final int login_bg=2131362983;
	public static final int login_tip_tv=2131362984;
	public static final int logo=2131362985;
	public static final int lottieAnimationCancelView=2131362986;
	public static final int lottieAnimationView=2131362987;
	public static final int lottie_layer_name=2131362988;
	public static final int lottie_layout=2131362989;
	/**
	 * lottie_view gets 2131362990 in the static block, between lottie_layout at 2131362989 and
	 * magical at 2131362991.
	 */
	public static final int lottie_view;
	public static final int magical=2131362991;
	public static final int main_dialog=2131362992;
	public static final int main_video_view=2131362993;
	public static final int masked=2131362994;
	public static final int match_constraint=2131362995;
	public static final int match_parent=2131362996;
	public static final int material_clock_display=2131362997;
	public static final int material_clock_face=2131362998;
	public static final int material_clock_hand=2131362999;
	public static final int material_clock_period_am_button=2131363000;
	public static final int material_clock_period_pm_button=2131363001;
	public static final int material_clock_period_toggle=2131363002;
	public static final int material_hour_text_input=2131363003;
	public static final int material_hour_tv=2131363004;
	public static final int material_label=2131363005;
	public static final int material_minute_text_input=2131363006;
	public static final int material_minute_tv=2131363007;
	public static final int material_textinput_timepicker=2131363008;
	public static final int material_timepicker_cancel_button=2131363009;
	public static final int material_timepicker_container=2131363010;
	public static final int material_timepicker_edit_text=2131363011;
	public static final int material_timepicker_mode_button=2131363012;
	public static final int material_timepicker_ok_button=2131363013;
	public static final int material_timepicker_view=2131363014;
	public static final int material_value_index=2131363015;
	public static final int mediaView_native=2131363016;
	public static final int media_actions=2131363017;
	public static final int media_controller_compat_view_tag=2131363018;
	public static final int menu_crop=2131363019;
	public static final int menu_loader=2131363020;
	public static final int message=2131363021;
	public static final int message_tv=2131363022;
	public static final int middle=2131363023;
	public static final int mini=2131363024;
	public static final int mini_content_protection=2131363025;
	public static final int mirror=2131363026;
	public static final int mode_in=2131363027;
	public static final int mode_out=2131363028;
	public static final int monospace=2131363029;
	public static final int month_grid=2131363030;
	public static final int month_navigation_bar=2131363031;
	public static final int month_navigation_fragment_toggle=2131363032;
	public static final int month_navigation_next=2131363033;
	public static final int month_navigation_previous=2131363034;
	public static final int month_title=2131363035;
	public static final int motion_base=2131363036;
	public static final int mtrl_anchor_parent=2131363037;
	public static final int mtrl_calendar_day_selector_frame=2131363038;
	public static final int mtrl_calendar_days_of_week=2131363039;
	public static final int mtrl_calendar_frame=2131363040;
	public static final int mtrl_calendar_main_pane=2131363041;
	public static final int mtrl_calendar_months=2131363042;
	public static final int mtrl_calendar_selection_frame=2131363043;
	public static final int mtrl_calendar_text_input_frame=2131363044;
	public static final int mtrl_calendar_year_selector_frame=2131363045;
	public static final int mtrl_card_checked_layer_id=2131363046;
	public static final int mtrl_child_content_container=2131363047;
	public static final int mtrl_internal_children_alpha_tag=2131363048;
	public static final int mtrl_motion_snapshot_view=2131363049;
	public static final int mtrl_picker_fullscreen=2131363050;
	public static final int mtrl_picker_header=2131363051;
	public static final int mtrl_picker_header_selection_text=2131363052;
	public static final int mtrl_picker_header_title_and_selection=2131363053;
	public static final int mtrl_picker_header_toggle=2131363054;
	public static final int mtrl_picker_text_input_date=2131363055;
	public static final int mtrl_picker_text_input_range_end=2131363056;
	public static final int mtrl_picker_text_input_range_start=2131363057;
	public static final int mtrl_picker_title_text=2131363058;
	public static final int mtrl_view_tag_bottom_padding=2131363059;
	public static final int multiply=2131363060;
	public static final int music_seek_bar=2131363061;
	public static final int name=2131363062;
	public static final int native_root_view=2131363063;
	public static final int navigation_header_container=2131363064;
	public static final int never=2131363065;
	public static final int neverCompleteToEnd=2131363066;
	public static final int neverCompleteToStart=2131363067;
	public static final int noScroll=2131363068;
	public static final int noState=2131363069;
	public static final int none=2131363070;
	public static final int normal=2131363071;
	public static final int north=2131363072;
	public static final int notification_background=2131363073;
	public static final int notification_bar_image=2131363074;
	public static final int notification_container=2131363075;
	public static final int notification_large_icon1=2131363076;
	public static final int notification_large_icon2=2131363077;
	public static final int notification_main_column=2131363078;
	public static final int notification_main_column_container=2131363079;
	public static final int notification_text=2131363080;
	public static final int notification_title=2131363081;
	public static final int nox_dialog_progressBar=2131363082;
	public static final int nox_dialog_progressText=2131363083;
	public static final int nox_dialog_rl=2131363084;
	public static final int off=2131363085;
	public static final int on=2131363086;
	public static final int onInterceptTouchReturnSwipe=2131363087;
	public static final int onTouch=2131363088;
	public static final int one=2131363089;
	public static final int outline=2131363090;
	public static final int outward=2131363091;
	public static final int overlay_layout_params_backup=2131363092;
	public static final int overlay_view=2131363093;
	public static final int overshoot=2131363094;
	public static final int package_size=2131363095;
	public static final int packed=2131363096;
	public static final int pageIndicatorView=2131363097;
	public static final int parallax=2131363098;
	public static final int parent=2131363099;
	/**
	 * parentMatrix at 2131363100 and parent_matrix at 2131363103 are different fields with
	 * different values. Only their spelling ties them together.
	 */
	public static final int parentMatrix=2131363100;
	public static final int parentPanel=2131363101;
	public static final int parentRelative=2131363102;
	public static final int parent_matrix=2131363103;
	public static final int password_toggle=2131363104;
	public static final int path=2131363105;
	public static final int pathRelative=2131363106;
	public static final int pb_loading=2131363107;
	public static final int peekHeight=2131363108;
	public static final int percent=2131363109;
	public static final int permission_item_view=2131363110;
	public static final int permission_list=2131363111;
	public static final int permissions_content=2131363112;
	public static final int permissions_url=2131363113;
	/**
	 * phone_case gets 2131363114 in the static block, between permissions_url at 2131363113 and
	 * phone_login at 2131363115.
	 */
	public static final int phone_case;
	public static final int phone_login=2131363115;
	public static final int pictureCoverView=2131363116;
	public static final int pictureTitleView=2131363117;
	public static final int pictureUploadView=2131363118;
	public static final int pictureUploadView2=2131363119;
	public static final int pictureUploadView3=2131363120;
	public static final int pictureView=2131363121;
	public static final int pin=2131363122;
	public static final int platform_tv=2131363123;
	public static final int popLayoutId=2131363124;
	public static final int position=2131363125;
	public static final int postLayout=2131363126;
	/**
	 * preference_about_us gets 2131363127 in the static block. It opens a run of eight blank
	 * finals, preference_about_us through preference_withdraw_account, that fills every value from
	 * 2131363127 to 2131363134.
	 */
	public static final int preference_about_us;
	/**
	 * preference_contact gets 2131363128 in the static block. Like the others in this run, it
	 * cannot serve as a case label, so code that branches on these eight values needs if
	 * comparisons.
	 */
	public static final int preference_contact;
	/**
	 * preference_personal_information gets 2131363129 in the static block.
	 */
	public static final int preference_personal_information;
	/**
	 * preference_privacy_text gets 2131363130 in the static block, after personal_information,
	 * because "pr" sorts above "pe".
	 */
	public static final int preference_privacy_text;
	/**
	 * preference_third_party_information gets 2131363131 in the static block.
	 */
	public static final int preference_third_party_information;
	/**
	 * preference_update gets 2131363132 in the static block, between third_party_information and
	 * user_agreement, in the order t < up < us.
	 */
	public static final int preference_update;
	/**
	 * preference_user_agreement gets 2131363133 in the static block.
	 */
	public static final int preference_user_agreement;
	/**
	 * preference_withdraw_account gets 2131363134 in the static block, the last of the run, so
	 * pressSpeechButton continues at 2131363135.
	 */
	public static final int preference_withdraw_account;
	public static final int pressSpeechButton=2131363135;
	public static final int pressSpeechButtonBg=2131363136;
	public static final int pressTextView=2131363137;
	public static final int previewView=2131363138;
	public static final int preview_image=2131363139;
	public static final int privacy_agreement=2131363140;
	public static final int privacy_webview=2131363141;
	public static final int progress=2131363142;
	public static final int progressBar=2131363143;
	public static final int progress_bar=2131363144;
	public static final int progress_circle=2131363145;
	public static final int progress_circular=2131363146;
	public static final int progress_horizontal=2131363147;
	public static final int progress_indicator=2131363148;
	public static final int provider=2131363149;
	public static final int ps_complete_select=2131363150;
	public static final int ps_iv_arrow=2131363151;
	public static final int ps_iv_delete=2131363152;
	public static final int ps_iv_left_back=2131363153;
	public static final int ps_rl_album_bg=2131363154;
	public static final int ps_rl_album_click=2131363155;
	public static final int ps_tv_cancel=2131363156;
	public static final int ps_tv_complete=2131363157;
	public static final int ps_tv_editor=2131363158;
	public static final int ps_tv_photo=2131363159;
	public static final int ps_tv_preview=2131363160;
	public static final int ps_tv_select_num=2131363161;
	public static final int ps_tv_selected=2131363162;
	public static final int ps_tv_selected_word=2131363163;
	public static final int ps_tv_title=2131363164;
	public static final int ps_tv_video=2131363165;
	public static final int pushPrograssBar=2131363166;
	public static final int push_notification_banner_icon=2131363167;
	public static final int push_notification_banner_img=2131363168;
	public static final int push_notification_banner_layout=2131363169;
	public static final int push_notification_big_icon=2131363170;
	public static final int push_notification_content=2131363171;
	public static final int push_notification_content_one_line=2131363172;
	public static final int push_notification_date=2131363173;
	public static final int push_notification_dot=2131363174;
	public static final int push_notification_fb_content=2131363175;
	public static final int push_notification_fb_content_no_like1=2131363176;
	public static final int push_notification_fb_content_no_like2=2131363177;
	public static final int push_notification_fb_content_no_like3=2131363178;
	public static final int push_notification_fb_content_no_like4=2131363179;
	public static final int push_notification_for_bottom_margin=2131363180;
	public static final int push_notification_header_expand=2131363181;
	public static final int push_notification_header_neg_fb=2131363182;
	public static final int push_notification_layout_lefttop=2131363183;
	public static final int push_notification_layout_time=2131363184;
	public static final int push_notification_main_layout=2131363185;
	public static final int push_notification_null=2131363186;
	public static final int push_notification_small_icon=2131363187;
	public static final int push_notification_style_1=2131363188;
	public static final int push_notification_style_1_banner_icon=2131363189;
	public static final int push_notification_style_1_big_icon=2131363190;
	public static final int push_notification_style_1_content=2131363191;
	public static final int push_notification_style_1_date=2131363192;
	public static final int push_notification_style_1_main_layout=2131363193;
	public static final int push_notification_style_1_title=2131363194;
	public static final int push_notification_style_default=2131363195;
	public static final int push_notification_sub_title=2131363196;
	public static final int push_notification_title=2131363197;
	public static final int push_root_view=2131363198;
	public static final int qmui_bottom_sheet_cancel=2131363199;
	public static final int qmui_bottom_sheet_title=2131363200;
	public static final int qmui_click_debounce_action=2131363201;
	public static final int qmui_click_timestamp=2131363202;
	public static final int qmui_dialog_content_id=2131363203;
	public static final int qmui_dialog_edit_input=2131363204;
	public static final int qmui_dialog_edit_right_icon=2131363205;
	public static final int qmui_dialog_operator_layout_id=2131363206;
	public static final int qmui_dialog_title_id=2131363207;
	public static final int qmui_do_not_intercept_keyboard_inset=2131363208;
	public static final int qmui_popup_close_btn_id=2131363209;
	public static final int qmui_skin_adapter=2131363210;
	public static final int qmui_skin_apply_listener=2131363211;
	public static final int qmui_skin_current=2131363212;
	public static final int qmui_skin_default_attr_provider=2131363213;
	public static final int qmui_skin_skip_for_maker=2131363214;
	public static final int qmui_skin_value=2131363215;
	public static final int qmui_tab_segment_item_id=2131363216;
	public static final int qmui_topbar_item_left_back=2131363217;
	public static final int qmui_view_can_not_cache_tag=2131363218;
	public static final int qmui_view_offset_helper=2131363219;
	public static final int qmui_window_inset_keyboard_area_consumer=2131363220;
	public static final int qrCodeView=2131363221;
	public static final int qr_code=2131363222;
	public static final int qr_view=2131363223;
	public static final int radio=2131363224;
	public static final int randomLayout=2131363225;
	public static final int randomView=2131363226;
	public static final int ratio=2131363227;
	public static final int ratio_layout=2131363228;
	public static final int rectangles=2131363229;
	public static final int recycle_view_sms=2131363230;
	public static final int recycler=2131363231;
	/**
	 * recyclerView gets 2131363232 in the static block, one above recycler at 2131363231. It is a
	 * different value from recycler_view right below it.
	 */
	public static final int recyclerView;
	/**
	 * recycler_view gets 2131363233 in the static block, one above recyclerView. Both are blank
	 * finals, so a reader sees neither value until Id is initialized.
	 */
	public static final int recycler_view;
	public static final int refreshImageView=2131363234;
	public static final int refreshView=2131363235;
	/**
	 * refresh_btn gets 2131363236 in the static block, between refreshView at 2131363235 and
	 * repeat at 2131363237.
	 */
	public static final int refresh_btn;
	public static final int repeat=2131363237;
	public static final int restart=2131363238;
	public static final int result_root_view=2131363239;
	public static final int retry_btn=2131363240;
	public static final int reverse=2131363241;
	public static final int reverseSawtooth=2131363242;
	public static final int reward_image_view=2131363243;
	public static final int reward_place_holder=2131363244;
	public static final int reward_video_view=2131363245;
	public static final int right=2131363246;
	public static final int rightButton=2131363247;
	public static final int rightFuImageView=2131363248;
	public static final int rightImageView=2131363249;
	public static final int rightTextView=2131363250;
	public static final int rightToLeft=2131363251;
	public static final int rightView=2131363252;
	public static final int right_icon=2131363253;
	public static final int right_side=2131363254;
	public static final int rlRichpushTitleBar=2131363255;
	public static final int rl_ad_image=2131363256;
	public static final int rl_ad_view=2131363257;
	/**
	 * rl_container gets 2131363258 in the static block, between rl_ad_view at 2131363257 and
	 * rl_drawnative_view at 2131363259.
	 */
	public static final int rl_container;
	public static final int rl_drawnative_view=2131363259;
	/**
	 * rl_login_layout gets 2131363260 in the static block, one above rl_drawnative_view, since 'l'
	 * sorts above 'd'.
	 */
	public static final int rl_login_layout;
	public static final int rl_normal_ad=2131363261;
	public static final int rl_sms_root=2131363262;
	public static final int rl_splash=2131363263;
	public static final int rl_step_1=2131363264;
	public static final int rl_step_2=2131363265;
	public static final int rl_step_3=2131363266;
	public static final int rl_step_4=2131363267;
	public static final int rl_title=2131363268;
	public static final int rl_title_bar=2131363269;
	public static final int rl_view=2131363270;
	/**
	 * root, rootView, rootViewBg, root_layout and root_view hold five separate values, 2131363271
	 * to 2131363276. Of these, only rootView is assigned in the static block.
	 */
	public static final int root=2131363271;
	/**
	 * rootView gets 2131363272 in the static block, between root at 2131363271 and rootViewBg at
	 * 2131363273.
	 */
	public static final int rootView;
	public static final int rootViewBg=2131363273;
	public static final int root_error_refresh=2131363274;
	public static final int root_layout=2131363275;
	public static final int root_view=2131363276;
	public static final int rotate_scroll_wheel=2131363277;
	public static final int round_group=2131363278;
	public static final int rounded=2131363279;
	public static final int row_index_key=2131363280;
	public static final int runningTransitions=2131363281;
	/**
	 * rv_pay_type gets 2131363282 in the static block, between runningTransitions at 2131363281
	 * and rv_vip at 2131363283.
	 */
	public static final int rv_pay_type;
	public static final int rv_vip=2131363283;
	public static final int sans=2131363284;
	public static final int save=2131363285;
	public static final int save_non_transition_alpha=2131363286;
	public static final int save_overlay_view=2131363287;
	public static final int sawtooth=2131363288;
	public static final int scale=2131363289;
	public static final int scaleRecyclerView=2131363290;
	public static final int scaleView=2131363291;
	public static final int scale_scroll_wheel=2131363292;
	public static final int scene_layoutid_cache=2131363293;
	public static final int screen=2131363294;
	public static final int scroll=2131363295;
	public static final int scrollIndicatorDown=2131363296;
	public static final int scrollIndicatorUp=2131363297;
	public static final int scrollView=2131363298;
	public static final int scrollable=2131363299;
	public static final int search_badge=2131363300;
	public static final int search_bar=2131363301;
	public static final int search_button=2131363302;
	public static final int search_close_btn=2131363303;
	public static final int search_edit_frame=2131363304;
	public static final int search_go_btn=2131363305;
	public static final int search_mag_icon=2131363306;
	public static final int search_plate=2131363307;
	public static final int search_src_text=2131363308;
	public static final int search_voice_btn=2131363309;
	public static final int search_web_permission_cancel=2131363310;
	public static final int search_web_permission_confirm=2131363311;
	public static final int search_web_permission_desc=2131363312;
	public static final int search_web_permission_layout=2131363313;
	public static final int search_web_permission_title=2131363314;
	public static final int selectMoreView=2131363315;
	public static final int select_click_area=2131363316;
	public static final int select_dialog_listview=2131363317;
	public static final int selected=2131363318;
	public static final int selectedView=2131363319;
	public static final int selection_type=2131363320;
	public static final int sequential=2131363321;
	public static final int serif=2131363322;
	public static final int set_wallpaper=2131363323;
	public static final int setting=2131363324;
	public static final int settingView=2131363325;
	public static final int shadow=2131363326;
	public static final int share=2131363327;
	public static final int share_info=2131363328;
	public static final int sharedValueSet=2131363329;
	public static final int sharedValueUnset=2131363330;
	public static final int shortCodes=2131363331;
	public static final int shortcut=2131363332;
	public static final int showCustom=2131363333;
	public static final int showHome=2131363334;
	public static final int showTitle=2131363335;
	public static final int show_code_num=2131363336;
	public static final int side_bar=2131363337;
	public static final int sin=2131363338;
	public static final int skipCollapsed=2131363339;
	public static final int skip_view=2131363340;
	public static final int skipped=2131363341;
	public static final int sl_left_icon=2131363342;
	public static final int sl_preference_arrow=2131363343;
	public static final int sl_preference_divider=2131363344;
	public static final int sl_preference_explanation=2131363345;
	public static final int sl_preference_tip=2131363346;
	public static final int slide=2131363347;
	public static final int slogan=2131363348;
	public static final int smallLabel=2131363349;
	public static final int smallPressSpeechButton=2131363350;
	public static final int snackbar_action=2131363351;
	public static final int snackbar_text=2131363352;
	public static final int snap=2131363353;
	public static final int snapMargins=2131363354;
	public static final int software=2131363355;
	public static final int soundImageView=2131363356;
	public static final int south=2131363357;
	public static final int spacer=2131363358;
	public static final int special_effects_controller_view_tag=2131363359;
	public static final int spherical_gl_surface_view=2131363360;
	public static final int splash_ad_choice=2131363361;
	public static final int splash_container=2131363362;
	public static final int splash_logo_name=2131363363;
	public static final int spline=2131363364;
	public static final int split_action_bar=2131363365;
	public static final int spread=2131363366;
	public static final int spread_inside=2131363367;
	public static final int spring=2131363368;
	public static final int square=2131363369;
	public static final int square_author=2131363370;
	public static final int square_author_both=2131363371;
	public static final int square_description=2131363372;
	/**
	 * square_img gets 2131363373 in the static block, after square_description at 2131363372.
	 */
	public static final int square_img;
	/**
	 * square_layout gets 2131363374 in the static block.
	 */
	public static final int square_layout;
	public static final int square_normal_img=2131363375;
	/**
	 * square_origin_img gets 2131363376 in the static block, one above square_normal_img at
	 * 2131363375.
	 */
	public static final int square_origin_img;
	public static final int src_atop=2131363377;
	public static final int src_in=2131363378;
	public static final int src_over=2131363379;
	public static final int ssp_guide_close=2131363380;
	public static final int ssp_guide_icon=2131363381;
	public static final int ssp_guide_open_app=2131363382;
	public static final int ssp_guide_open_cancel=2131363383;
	public static final int ssp_guide_title=2131363384;
	public static final int standard=2131363385;
	public static final int start=2131363386;
	public static final int startHorizontal=2131363387;
	public static final int startToEnd=2131363388;
	public static final int startVertical=2131363389;
	public static final int state=2131363390;
	public static final int state_aspect_ratio=2131363391;
	public static final int state_rotate=2131363392;
	public static final int state_scale=2131363393;
	public static final int staticLayout=2131363394;
	public static final int staticPostLayout=2131363395;
	public static final int statusBar=2131363396;
	public static final int status_bar_latest_event_content=2131363397;
	public static final int stop=2131363398;
	public static final int stretch=2131363399;
	public static final int strokeRipple=2131363400;
	public static final int styleRecyclerView=2131363401;
	public static final int submenuarrow=2131363402;
	public static final int submit_area=2131363403;
	public static final int supportScrollUp=2131363404;
	public static final int support_container=2131363405;
	public static final int surface_view=2131363406;
	public static final int swipe_refresh=2131363407;
	/**
	 * switch_model gets 2131363408 in the static block, between swipe_refresh at 2131363407 and
	 * switch_ratio at 2131363409.
	 */
	public static final int switch_model;
	public static final int switch_ratio=2131363409;
	public static final int switcher=2131363410;
	public static final int system_title_bar=2131363411;
	public static final int tabLayout=2131363412;
	public static final int tabMode=2131363413;
	public static final int tab_item_indicator=2131363414;
	public static final int tab_item_text=2131363415;
	public static final int tab_layout=2131363416;
	public static final int tag_accessibility_actions=2131363417;
	public static final int tag_accessibility_clickable_spans=2131363418;
	public static final int tag_accessibility_heading=2131363419;
	public static final int tag_accessibility_pane_title=2131363420;
	public static final int tag_on_apply_window_listener=2131363421;
	public static final int tag_on_receive_content_listener=2131363422;
	public static final int tag_on_receive_content_mime_types=2131363423;
	public static final int tag_screen_reader_focusable=2131363424;
	public static final int tag_state_description=2131363425;
	public static final int tag_transition_group=2131363426;
	public static final int tag_unhandled_key_event_manager=2131363427;
	public static final int tag_unhandled_key_listeners=2131363428;
	public static final int tag_window_insets_animation_callback=2131363429;
	public static final int test_checkbox_android_button_tint=2131363430;
	public static final int test_checkbox_app_button_tint=2131363431;
	public static final int test_radiobutton_android_button_tint=2131363432;
	public static final int test_radiobutton_app_button_tint=2131363433;
	public static final int text=2131363434;
	public static final int text2=2131363435;
	public static final int textEnd=2131363436;
	public static final int textSpacerNoButtons=2131363437;
	public static final int textSpacerNoTitle=2131363438;
	public static final int textStart=2131363439;
	public static final int textTop=2131363440;
	public static final int textView=2131363441;
	public static final int text_input_end_icon=2131363442;
	public static final int text_input_error_icon=2131363443;
	public static final int text_input_start_icon=2131363444;
	public static final int text_tip=2131363445;
	public static final int text_view_crop=2131363446;
	public static final int text_view_rotate=2131363447;
	public static final int text_view_scale=2131363448;
	public static final int textinput_counter=2131363449;
	public static final int textinput_error=2131363450;
	public static final int textinput_helper_text=2131363451;
	public static final int textinput_placeholder=2131363452;
	public static final int textinput_prefix_text=2131363453;
	public static final int textinput_suffix_text=2131363454;
	public static final int texture_view=2131363455;
	public static final int textview_summary=2131363456;
	public static final int textview_title=2131363457;
	/**
	 * time gets 2131363458 in the static block, between textview_title at 2131363457 and timeView
	 * at 2131363459.
	 */
	public static final int time;
	public static final int timeView=2131363459;
	public static final int tip=2131363460;
	public static final int tipView=2131363461;
	/**
	 * title gets 2131363462 in the static block, between tipView at 2131363461 and
	 * titleDividerNoCustom at 2131363463. A reader compiled against this field picks up a changed
	 * assignment without being recompiled.
	 */
	public static final int title;
	public static final int titleDividerNoCustom=2131363463;
	public static final int titleTextView=2131363464;
	public static final int titleView=2131363465;
	public static final int title_bar=2131363466;
	public static final int title_bar_layout=2131363467;
	public static final int title_bar_line=2131363468;
	public static final int title_bar_title=2131363469;
	public static final int title_line=2131363470;
	public static final int title_template=2131363471;
	public static final int title_tv=2131363472;
	public static final int titlebar_left=2131363473;
	public static final int titlebar_text=2131363474;
	public static final int together=2131363475;
	public static final int toggle=2131363476;
	public static final int toolbar=2131363477;
	public static final int toolbarLayout=2131363478;
	public static final int toolbarTitle=2131363479;
	public static final int toolbar_home=2131363480;
	public static final int toolbar_menu_items=2131363481;
	public static final int toolbar_text=2131363482;
	public static final int toolbar_title=2131363483;
	public static final int top=2131363484;
	public static final int topContainerLayout=2131363485;
	public static final int topPanel=2131363486;
	public static final int top_layout=2131363487;
	public static final int top_line=2131363488;
	public static final int top_status_bar=2131363489;
	public static final int touch_outside=2131363490;
	public static final int transitionAlpha=2131363491;
	public static final int transitionName=2131363492;
	public static final int transitionPosition=2131363493;
	public static final int transitionToEnd=2131363494;
	public static final int transitionToStart=2131363495;
	public static final int transitionTransform=2131363496;
	/**
	 * transition_current_scene at 2131363497 and current_scene at 2131362058 are unrelated values.
	 * Likewise transitionPosition at 2131363493 and transition_position at 2131363499 are separate
	 * fields.
	 */
	public static final int transition_current_scene=2131363497;
	public static final int transition_layout_save=2131363498;
	public static final int transition_position=2131363499;
	public static final int transition_scene_layoutid_cache=2131363500;
	public static final int transition_transform=2131363501;
	public static final int triangle=2131363502;
	public static final int tt_ad_logo=2131363503;
	public static final int tt_appdownloader_action=2131363504;
	public static final int tt_appdownloader_desc=2131363505;
	public static final int tt_appdownloader_download_progress=2131363506;
	public static final int tt_appdownloader_download_progress_new=2131363507;
	public static final int tt_appdownloader_download_size=2131363508;
	public static final int tt_appdownloader_download_status=2131363509;
	public static final int tt_appdownloader_download_success=2131363510;
	public static final int tt_appdownloader_download_success_size=2131363511;
	public static final int tt_appdownloader_download_success_status=2131363512;
	public static final int tt_appdownloader_download_text=2131363513;
	public static final int tt_appdownloader_icon=2131363514;
	public static final int tt_appdownloader_root=2131363515;
	public static final int tt_mediation_admob_developer_view_root_tag_key=2131363516;
	public static final int tt_mediation_admob_developer_view_tag_key=2131363517;
	public static final int tt_mediation_gdt_developer_view_logo_tag_key=2131363518;
	public static final int tt_mediation_gdt_developer_view_root_tag_key=2131363519;
	public static final int tt_mediation_gdt_developer_view_tag_key=2131363520;
	public static final int tt_mediation_mtg_ad_choice=2131363521;
	public static final int tvAppName=2131363522;
	public static final int tvBackCheck=2131363523;
	public static final int tvCamera=2131363524;
	public static final int tvCheck=2131363525;
	public static final int tvConfirm=2131363526;
	public static final int tvConfirmWithdrawAccount=2131363527;
	public static final int tvContent=2131363528;
	public static final int tvContent2=2131363529;
	public static final int tvEditor=2131363530;
	public static final int tvEquityTips=2131363531;
	public static final int tvExit=2131363532;
	/**
	 * tvLogout gets 2131363533 in the static block, between tvExit at 2131363532 and
	 * tvMyWorkBgView at 2131363534. It is a different value from tv_login_out at 2131363581.
	 */
	public static final int tvLogout;
	public static final int tvMyWorkBgView=2131363534;
	public static final int tvNoAgree=2131363535;
	public static final int tvPhotoTips=2131363536;
	/**
	 * tvRefresh gets 2131363537 in the static block, between tvPhotoTips at 2131363536 and
	 * tvRichpushTitle at 2131363538.
	 */
	public static final int tvRefresh;
	public static final int tvRichpushTitle=2131363538;
	/**
	 * tvThinkAgain gets 2131363539 in the static block, after tvRichpushTitle and before tvTips at
	 * 2131363540, because "Th" sorts below "Ti".
	 */
	public static final int tvThinkAgain;
	public static final int tvTips=2131363540;
	public static final int tvTitle=2131363541;
	public static final int tv_account_privacy_policy=2131363542;
	public static final int tv_add_btn=2131363543;
	public static final int tv_app_detail=2131363544;
	public static final int tv_app_developer=2131363545;
	public static final int tv_app_name=2131363546;
	public static final int tv_app_privacy=2131363547;
	public static final int tv_app_version=2131363548;
	public static final int tv_audio_name=2131363549;
	/**
	 * tv_buy_vip gets 2131363550 in the static block, one below tv_buy_vip2 at 2131363551, which
	 * it prefixes.
	 */
	public static final int tv_buy_vip;
	public static final int tv_buy_vip2=2131363551;
	public static final int tv_buy_vip_try=2131363552;
	public static final int tv_buy_vip_try_times=2131363553;
	public static final int tv_by_hand=2131363554;
	public static final int tv_content=2131363555;
	public static final int tv_content_normal=2131363556;
	public static final int tv_copy=2131363557;
	public static final int tv_count=2131363558;
	public static final int tv_crop_failed_desc=2131363559;
	public static final int tv_crop_failed_title=2131363560;
	public static final int tv_current_data_time=2131363561;
	public static final int tv_current_time=2131363562;
	/**
	 * tv_cycle_goods_tip gets 2131363563 in the static block, between tv_current_time at
	 * 2131363562 and tv_data_empty at 2131363564.
	 */
	public static final int tv_cycle_goods_tip;
	public static final int tv_data_empty=2131363564;
	public static final int tv_done_btn=2131363565;
	public static final int tv_duration=2131363566;
	public static final int tv_empty=2131363567;
	public static final int tv_end_time=2131363568;
	public static final int tv_exit_btn=2131363569;
	public static final int tv_folder_name=2131363570;
	public static final int tv_give_up=2131363571;
	public static final int tv_goods_desc=2131363572;
	public static final int tv_goods_name=2131363573;
	public static final int tv_goods_price=2131363574;
	public static final int tv_goods_refresh=2131363575;
	public static final int tv_hint2=2131363576;
	public static final int tv_listitem_ad_desc=2131363577;
	public static final int tv_listitem_ad_source=2131363578;
	public static final int tv_listitem_ad_title=2131363579;
	public static final int tv_loading=2131363580;
	/**
	 * tv_login_out gets 2131363581 in the static block, between tv_loading at 2131363580 and
	 * tv_maybe_see_ad at 2131363582.
	 */
	public static final int tv_login_out;
	public static final int tv_maybe_see_ad=2131363582;
	public static final int tv_media_tag=2131363583;
	public static final int tv_member_agreement=2131363584;
	public static final int tv_message=2131363585;
	public static final int tv_my_work=2131363586;
	public static final int tv_name=2131363587;
	public static final int tv_native_ad_desc=2131363588;
	public static final int tv_native_ad_title=2131363589;
	public static final int tv_order_number=2131363590;
	/**
	 * tv_pay_des gets 2131363591 in the static block, leaving tv_pay_time at 2131363592 between it
	 * and tv_pay_title.
	 */
	public static final int tv_pay_des;
	public static final int tv_pay_time=2131363592;
	/**
	 * tv_pay_title gets 2131363593 in the static block, before tv_pay_type at 2131363594, because
	 * 'i' sorts below 'y'.
	 */
	public static final int tv_pay_title;
	public static final int tv_pay_type=2131363594;
	public static final int tv_permission_description=2131363595;
	public static final int tv_permission_title=2131363596;
	public static final int tv_phone=2131363597;
	public static final int tv_pinyin=2131363598;
	public static final int tv_price=2131363599;
	public static final int tv_privacy_policy=2131363600;
	public static final int tv_process=2131363601;
	public static final int tv_rmb=2131363602;
	public static final int tv_select_tag=2131363603;
	/**
	 * tv_set_as_wallpaper gets 2131363604 in the static block, the first of three consecutive
	 * blank finals ending at 2131363606.
	 */
	public static final int tv_set_as_wallpaper;
	/**
	 * tv_set_both gets 2131363605 in the static block.
	 */
	public static final int tv_set_both;
	/**
	 * tv_set_lock_screen gets 2131363606 in the static block, so tv_skip resumes the
	 * literal-initialized constants at 2131363607.
	 */
	public static final int tv_set_lock_screen;
	public static final int tv_skip=2131363607;
	public static final int tv_sms_name=2131363608;
	public static final int tv_sms_number=2131363609;
	public static final int tv_source_desc_layout=2131363610;
	public static final int tv_start_time=2131363611;
	public static final int tv_state=2131363612;
	/**
	 * tv_step_1_des gets 2131363613 in the static block. Within each step, "des" sorts before
	 * "title", so the values alternate through 2131363619.
	 */
	public static final int tv_step_1_des;
	/**
	 * tv_step_1_title gets 2131363614 in the static block, and tv_step_2_title follows as a
	 * constant at 2131363615.
	 */
	public static final int tv_step_1_title;
	public static final int tv_step_2_title=2131363615;
	public static final int tv_step_3_des=2131363616;
	public static final int tv_step_3_title=2131363617;
	/**
	 * tv_step_4_des gets 2131363618 in the static block, after tv_step_3_title at 2131363617.
	 */
	public static final int tv_step_4_des;
	/**
	 * tv_step_4_title gets 2131363619 in the static block, one below tv_terms_of_service at
	 * 2131363620.
	 */
	public static final int tv_step_4_title;
	public static final int tv_terms_of_service=2131363620;
	public static final int tv_title=2131363621;
	public static final int tv_title_normal=2131363622;
	public static final int tv_title_sub=2131363623;
	public static final int tv_total_duration=2131363624;
	public static final int tv_unit=2131363625;
	public static final int tv_user_des=2131363626;
	/**
	 * tv_user_info_id gets 2131363627 in the static block, after tv_user_des at 2131363626.
	 */
	public static final int tv_user_info_id;
	/**
	 * tv_user_info_title gets 2131363628 in the static block, before tv_user_name at 2131363629,
	 * because 'i' sorts below 'n'.
	 */
	public static final int tv_user_info_title;
	public static final int tv_user_name=2131363629;
	public static final int tv_vip_goods_tag=2131363630;
	/**
	 * tv_vip_time_tips gets 2131363631 in the static block, between tv_vip_goods_tag at 2131363630
	 * and type_circle at 2131363632.
	 */
	public static final int tv_vip_time_tips;
	public static final int type_circle=2131363632;
	public static final int type_rect=2131363633;
	public static final int ucrop=2131363634;
	public static final int ucrop_frame=2131363635;
	public static final int ucrop_photobox=2131363636;
	public static final int unchecked=2131363637;
	public static final int uniform=2131363638;
	public static final int unlabeled=2131363639;
	public static final int up=2131363640;
	public static final int upush_notification1=2131363641;
	public static final int upush_notification2=2131363642;
	public static final int useLogo=2131363643;
	public static final int user_head_layout=2131363644;
	/**
	 * user_portrait gets 2131363645 in the static block, between user_head_layout at 2131363644
	 * and v21 at 2131363646.
	 */
	public static final int user_portrait;
	public static final int v21=2131363646;
	public static final int version=2131363647;
	public static final int version_name=2131363648;
	public static final int vertical=2131363649;
	public static final int vertical_author=2131363650;
	/**
	 * vertical_img gets 2131363651 in the static block, after vertical_author at 2131363650.
	 */
	public static final int vertical_img;
	/**
	 * vertical_layout gets 2131363652 in the static block.
	 */
	public static final int vertical_layout;
	public static final int vertical_normal_img=2131363653;
	public static final int vertical_only=2131363654;
	/**
	 * vertical_origin_img gets 2131363655 in the static block. It is two above vertical_normal_img
	 * because vertical_only at 2131363654 sorts between them.
	 */
	public static final int vertical_origin_img;
	public static final int vertical_work_detail_layout=2131363656;
	public static final int videoCoverView=2131363657;
	public static final int videoView=2131363658;
	public static final int video_cover=2131363659;
	public static final int video_cover_end=2131363660;
	public static final int video_currentTime=2131363661;
	public static final int video_decoder_gl_surface_view=2131363662;
	public static final int video_endTime=2131363663;
	public static final int video_layout=2131363664;
	public static final int video_line=2131363665;
	public static final int video_main=2131363666;
	public static final int video_play_progress=2131363667;
	public static final int video_root_view=2131363668;
	public static final int video_seekBar=2131363669;
	/**
	 * video_view at 2131363670 and videoView at 2131363658 are distinct fields with distinct
	 * values.
	 */
	public static final int video_view=2131363670;
	public static final int video_volume_mute=2131363671;
	public static final int video_volume_voiced=2131363672;
	public static final int view1=2131363673;
	public static final int view2=2131363674;
	public static final int view3=2131363675;
	public static final int view4=2131363676;
	public static final int viewBorder=2131363677;
	public static final int viewPager2View=2131363678;
	public static final int view_offset_helper=2131363679;
	public static final int view_overlay=2131363680;
	public static final int view_pager=2131363681;
	/**
	 * view_pager2 gets 2131363682 in the static block, one above view_pager at 2131363681, which
	 * is its prefix.
	 */
	public static final int view_pager2;
	public static final int view_transition=2131363683;
	public static final int view_tree_lifecycle_owner=2131363684;
	public static final int view_tree_saved_state_registry_owner=2131363685;
	public static final int view_tree_view_model_store_owner=2131363686;
	/**
	 * vip gets 2131363687 in the static block, between view_tree_view_model_store_owner at
	 * 2131363686 and vip_login at 2131363688.
	 */
	public static final int vip;
	public static final int vip_login=2131363688;
	public static final int visible=2131363689;
	public static final int visible_removing_fragment_view_tag=2131363690;
	public static final int volumeItem=2131363691;
	public static final int waveLineView=2131363692;
	public static final int webview=2131363693;
	public static final int wechat_login=2131363694;
	public static final int west=2131363695;
	public static final int when_playing=2131363696;
	public static final int withText=2131363697;
	public static final int withinBounds=2131363698;
	public static final int workLayout=2131363699;
	public static final int work_detail_layout=2131363700;
	public static final int works=2131363701;
	public static final int wrap=2131363702;
	public static final int wrap_content=2131363703;
	public static final int wrap_content_constrained=2131363704;
	public static final int wrapper_controls=2131363705;
	public static final int wrapper_reset_rotate=2131363706;
	public static final int wrapper_rotate_by_angle=2131363707;
	public static final int wrapper_states=2131363708;
	public static final int wvPopwin=2131363709;
	public static final int x_left=2131363710;
	public static final int x_right=2131363711;
	public static final int zero_corner_chip=2131363712;
	public static final int zfb_pay_tip=2131363713;
	/**
	 * zoom holds the highest value, 2131363714. That is 1922 above ALT, one step for each of the
	 * 1923 fields.
	 */
	public static final int zoom=2131363714;

	static {
		// The static initializer runs once, when Id is first initialized, and assigns every blank
		// final declared above. Java's definite-assignment rules require each of them to be
		// assigned exactly once here, so dropping a line or repeating one stops compilation. Every
		// right-hand side is a literal, so the order of these lines does not change the result.
		// They follow the declaration order.
		apply_for_refund=2131361903;
		author=2131361908;
		authorTv=2131361909;
		banner_view=2131361928;
		blank=2131361936;
		circle_progress_bar=2131361997;
		close_btn=2131362007;
		date=2131362063;
		description=2131362076;
		error_root=2131362156;
		foot_action=2131362233;
		foot_action_view=2131362236;
		foot_default_layout=2131362238;
		foot_menu=2131362239;
		grid_view=2131362253;
		// imageView takes 2131362294, the same slot in the sequence that its declaration left open
		// between imageLayout and imageView1.
		imageView=2131362294;
		ivBack=2131362335;
		iv_my_center_info_photo=2131362363;
		iv_my_center_info_vip=2131362364;
		iv_my_info_vip=2131362365;
		iv_vip_guide=2131362383;
		landscape_img=2131362933;
		landscape_layout=2131362934;
		landscape_origin_img=2131362936;
		llNoData=2131362965;
		llRefresh=2131362967;
		lottie_view=2131362990;
		phone_case=2131363114;
		// These eight assignments give the preference_ fields the consecutive values 2131363127
		// through 2131363134.
		preference_about_us=2131363127;
		preference_contact=2131363128;
		preference_personal_information=2131363129;
		preference_privacy_text=2131363130;
		preference_third_party_information=2131363131;
		preference_update=2131363132;
		preference_user_agreement=2131363133;
		preference_withdraw_account=2131363134;
		// recyclerView and recycler_view are assigned adjacent but different values, 2131363232
		// and 2131363233.
		recyclerView=2131363232;
		recycler_view=2131363233;
		refresh_btn=2131363236;
		rl_container=2131363258;
		rl_login_layout=2131363260;
		rootView=2131363272;
		rv_pay_type=2131363282;
		square_img=2131363373;
		square_layout=2131363374;
		square_origin_img=2131363376;
		switch_model=2131363408;
		time=2131363458;
		title=2131363462;
		tvLogout=2131363533;
		tvRefresh=2131363537;
		tvThinkAgain=2131363539;
		tv_buy_vip=2131363550;
		tv_cycle_goods_tip=2131363563;
		tv_login_out=2131363581;
		tv_pay_des=2131363591;
		tv_pay_title=2131363593;
		tv_set_as_wallpaper=2131363604;
		tv_set_both=2131363605;
		tv_set_lock_screen=2131363606;
		tv_step_1_des=2131363613;
		tv_step_1_title=2131363614;
		tv_step_4_des=2131363618;
		tv_step_4_title=2131363619;
		tv_user_info_id=2131363627;
		tv_user_info_title=2131363628;
		tv_vip_time_tips=2131363631;
		user_portrait=2131363645;
		vertical_img=2131363651;
		vertical_layout=2131363652;
		vertical_origin_img=2131363655;
		view_pager2=2131363682;
		// vip is the last assignment in the block, at 2131363687. Once this line has run, every
		// blank final in Id holds its value.
		vip=2131363687;
	}
}
