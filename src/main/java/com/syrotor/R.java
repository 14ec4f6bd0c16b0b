package com.syrotor;

public final class R {

	public static final class styleable {

		public static final int[] AbsListView = { 2130771970, 2130771971,
				2130771972, 2130771973, 2130771974, 2130771975, 2130771976,
				2130771977, 2130771978, 2130771979, 2130771980 };

		public static final int AbsListView_cacheColorHint = 6;

		public static final int AbsListView_choiceMode = 9;

		public static final int AbsListView_drawSelectorOnTop = 1;

		public static final int AbsListView_fastScrollAlwaysVisible = 10;

		public static final int AbsListView_fastScrollEnabled = 7;

		public static final int AbsListView_listSelector = 0;

		public static final int AbsListView_scrollingCache = 3;

		public static final int AbsListView_smoothScrollbar = 8;

		public static final int AbsListView_stackFromBottom = 2;

		public static final int AbsListView_textFilterEnabled = 4;

		public static final int AbsListView_transcriptMode = 5;

		public static final int[] ListView = { 2130771981, 2130771982,
				2130771983, 2130771984, 2130771985 };

		public static final int ListView_dividerHeight = 0;

		public static final int ListView_footerDividersEnabled = 2;

		public static final int ListView_headerDividersEnabled = 1;

		public static final int ListView_overScrollFooter = 4;

		public static final int ListView_overScrollHeader = 3;

		public static final int[] LoadingImageView = { 2130771986,
				2130771987, 2130771988 };

		public static final int LoadingImageView_circleCrop = 2;

		public static final int LoadingImageView_imageAspectRatio = 1;

		public static final int LoadingImageView_imageAspectRatioAdjust = 0;

		public static final int[] MainImageView = { 2130771989, 2130771990 };

		public static final int MainImageView_border_color = 1;

		public static final int MainImageView_border_width = 0;

		public static final int[] MainSptInfoListView = { 2130771991,
				2130771992, 2130771993 };

		public static final int MainSptInfoListView_scrollBarPanel = 0;

		public static final int MainSptInfoListView_scrollBarPanelInAnimation = 1;

		public static final int MainSptInfoListView_scrollBarPanelOutAnimation = 2;

		public static final int[] PinterestLikeAdapterView = { 2130771994,
				2130771995, 2130771996, 2130771997 };

		public static final int PinterestLikeAdapterView_plaColumnNumber = 0;

		public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;

		public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;

		public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;

		public static final int[] ProgressWheel = { 2130771998, 2130771999,
				2130772000, 2130772001, 2130772002, 2130772003, 2130772004,
				2130772005, 2130772006, 2130772007 };

		public static final int ProgressWheel_matProg_barColor = 1;

		public static final int ProgressWheel_matProg_barSpinCycleTime = 5;

		public static final int ProgressWheel_matProg_barWidth = 8;
		public static final int ProgressWheel_matProg_circleRadius = 6;
		public static final int ProgressWheel_matProg_fillRadius = 7;
		public static final int ProgressWheel_matProg_linearProgress = 9;
		public static final int ProgressWheel_matProg_progressIndeterminate = 0;
		public static final int ProgressWheel_matProg_rimColor = 2;
		public static final int ProgressWheel_matProg_rimWidth = 3;
		public static final int ProgressWheel_matProg_spinSpeed = 4;
		public static final int[] RoundProgressBar = { 2130772008, 2130772009,
				2130772010, 2130772011, 2130772012, 2130772013, 2130772014,
				2130772015 };
		public static final int RoundProgressBar_max = 5;
		public static final int RoundProgressBar_roundColor = 0;
		public static final int RoundProgressBar_roundProgressColor = 1;
		public static final int RoundProgressBar_roundWidth = 2;
		public static final int RoundProgressBar_style = 7;
		public static final int RoundProgressBar_textColor = 3;
		public static final int RoundProgressBar_textIsDisplayable = 6;
		public static final int RoundProgressBar_textSize = 4;
		public static final int[] RoundedCornersImage = { 2130772016 };
		public static final int RoundedCornersImage_cornerRadius = 0;
		public static final int[] SingleTouchImageView = { 2130772017, 2130772018,
				2130772019, 2130772020, 2130772021, 2130772022, 2130772023,
				2130772024, 2130772025 };
		public static final int SingleTouchImageView_controlDrawable = 7;
		public static final int SingleTouchImageView_controlLocation = 8;
		public static final int SingleTouchImageView_degree = 5;
		public static final int SingleTouchImageView_editable = 1;
		public static final int SingleTouchImageView_frameColor = 2;
		public static final int SingleTouchImageView_framePadding = 4;
		public static final int SingleTouchImageView_frameWidth = 3;
		public static final int SingleTouchImageView_scale = 6;
		public static final int SingleTouchImageView_src = 0;
		public static final int[] View = { 2130772026, 2130772027, 2130772028,
				2130772029, 2130772030, 2130772031, 2130772032, 2130772033,
				2130772034, 2130772035, 2130772036, 2130772037, 2130772038,
				2130772039, 2130772040, 2130772041, 2130772042, 2130772043,
				2130772044, 2130772045, 2130772046, 2130772047, 2130772048,
				2130772049, 2130772050, 2130772051, 2130772052, 2130772053,
				2130772054, 2130772055, 2130772056, 2130772057, 2130772058,
				2130772059, 2130772060, 2130772061, 2130772062, 2130772063,
				2130772064, 2130772065, 2130772066, 2130772067, 2130772068,
				2130772069, 2130772070, 2130772071, 2130772072, 2130772073,
				2130772074, 2130772075, 2130772076, 2130772077, 2130772078,
				2130772079, 2130772080, 2130772081, 2130772082, 2130772083,
				2130772084, 2130772085, 2130772086, 2130772087, 2130772088,
				2130772089, 2130772090, 2130772091, 2130772092 };
		public static final int View_accessibilityFocusable = 66;
		public static final int View_alpha = 50;
		public static final int View_clickable = 36;
		public static final int View_contentDescription = 47;
		public static final int View_drawingCacheQuality = 40;
		public static final int View_duplicateParentState = 42;
		public static final int View_fadeScrollbars = 18;
		public static final int View_fadingEdge = 28;
		public static final int View_fadingEdgeLength = 30;
		public static final int View_filterTouchesWhenObscured = 39;
		public static final int View_fitsSystemWindows = 14;
		public static final int View_focusable = 11;
		public static final int View_focusableInTouchMode = 12;
		public static final int View_hapticFeedbackEnabled = 46;
		public static final int View_id = 0;
		public static final int View_importantForAccessibility = 65;
		public static final int View_isScrollContainer = 17;
		public static final int View_keepScreenOn = 41;
		public static final int View_layerType = 61;
		public static final int View_layoutDirection = 62;
		public static final int View_longClickable = 37;
		public static final int View_minHeight = 43;
		public static final int View_minWidth = 44;
		public static final int View_nextFocusDown = 34;
		public static final int View_nextFocusForward = 35;
		public static final int View_nextFocusLeft = 31;
		public static final int View_nextFocusRight = 32;
		public static final int View_nextFocusUp = 33;
		public static final int View_onClick = 48;
		public static final int View_overScrollMode = 49;
		public static final int View_padding = 4;
		public static final int View_paddingBottom = 8;
		public static final int View_paddingEnd = 10;
		public static final int View_paddingLeft = 5;
		public static final int View_paddingRight = 7;
		public static final int View_paddingStart = 9;
		public static final int View_paddingTop = 6;
		public static final int View_requiresFadingEdge = 29;
		public static final int View_rotation = 55;
		public static final int View_rotationX = 56;
		public static final int View_rotationY = 57;
		public static final int View_saveEnabled = 38;
		public static final int View_scaleX = 58;
		public static final int View_scaleY = 59;
		public static final int View_scrollX = 2;
		public static final int View_scrollY = 3;
		public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
		public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
		public static final int View_scrollbarDefaultDelayBeforeFade = 20;
		public static final int View_scrollbarFadeDuration = 19;
		public static final int View_scrollbarSize = 21;
		public static final int View_scrollbarStyle = 16;
		public static final int View_scrollbarThumbHorizontal = 22;
		public static final int View_scrollbarThumbVertical = 23;
		public static final int View_scrollbarTrackHorizontal = 24;
		public static final int View_scrollbarTrackVertical = 25;
		public static final int View_scrollbars = 15;
		public static final int View_soundEffectsEnabled = 45;
		public static final int View_tag = 1;
		public static final int View_textAlignment = 64;
		public static final int View_textDirection = 63;
		public static final int View_transformPivotX = 53;
		public static final int View_transformPivotY = 54;
		public static final int View_translationX = 51;
		public static final int View_translationY = 52;
		public static final int View_verticalScrollbarPosition = 60;
		public static final int View_visibility = 13;
		public static final int[] ViewGroup = { 2130772093, 2130772094,
				2130772095, 2130772096, 2130772097, 2130772098, 2130772099,
				2130772100, 2130772101, 2130772102 };
		public static final int ViewGroup_addStatesFromChildren = 7;
		public static final int ViewGroup_alwaysDrawnWithCache = 6;
		public static final int ViewGroup_animateLayoutChanges = 0;
		public static final int ViewGroup_animationCache = 4;
		public static final int ViewGroup_clipChildren = 1;
		public static final int ViewGroup_clipToPadding = 2;
		public static final int ViewGroup_descendantFocusability = 8;
		public static final int ViewGroup_layoutAnimation = 3;
		public static final int ViewGroup_persistentDrawingCache = 5;
		public static final int ViewGroup_splitMotionEvents = 9;

	}

	public static final class style {

		public static final int AnimDowm2 = 2131492864;

		public static final int AnimTop2 = 2131492865;

		public static final int ChattingUIAvatarFrom = 2131492866;

		public static final int ChattingUIAvatarTo = 2131492867;

		public static final int ChattingUIContent = 2131492868;

		public static final int ChattingUISenderText = 2131492869;

		public static final int ChattingUISplit = 2131492870;

		public static final int ChattingUIWordCount = 2131492871;

		public static final int Dialog_Fullscreen = 2131492872;

		public static final int Dialog_loading = 2131492873;

		public static final int Dialog_loading_noDim = 2131492874;

		public static final int MMButton = 2131492875;

		public static final int MMFooter = 2131492876;

		public static final int MMLine = 2131492877;

		public static final int MMToolbarButton = 2131492878;

		public static final int MyDialogStyleTop = 2131492879;

		public static final int NavPage = 2131492880;

		public static final int NoTitleTheme = 2131492881;

		public static final int PlanDateChoise = 2131492882;

		public static final int RecordThemeStyle = 2131492883;

		public static final int SetNoTitleTheme = 2131492884;

		public static final int SetNoTitleTheme01 = 2131492885;

		public static final int SetNoTitleTheme02 = 2131492886;

		public static final int SetNoTitleThemeFullscreen = 2131492887;

		public static final int Timedialog = 2131492888;

		public static final int TitleStyleCenter = 2131492889;

		public static final int TitleStyleRight = 2131492890;

		public static final int choosesex = 2131492891;

		public static final int forgetpwd_style = 2131492892;

		public static final int imgstyle_margin20 = 2131492893;

		public static final int input_style = 2131492894;

		public static final int kuang_padding_style = 2131492895;

		public static final int mar4dp = 2131492896;

		public static final int mine_textstyle_line = 2131492897;

		public static final int mydialog_full = 2131492898;

		public static final int progressBarHorizontal_color = 2131492899;

		public static final int progressBarHorizontal_color_course = 2131492900;

		public static final int progressBarHorizontal_color_find = 2131492901;

		public static final int site_united = 2131492902;

		public static final int sty2_ml5 = 2131492903;

		public static final int style1 = 2131492904;

		public static final int style2 = 2131492905;

		public static final int style3 = 2131492906;

		public static final int tag_img_icon = 2131492907;

		public static final int tag_img_style = 2131492908;

		public static final int tag_img_style1 = 2131492909;

		public static final int tag_img_style_check = 2131492910;

		public static final int tag_img_style_click = 2131492911;

		public static final int text_shadow_black_content = 2131492912;

		public static final int text_shadow_black_navigate = 2131492913;

		public static final int text_shadow_white_content = 2131492914;

		public static final int text_shadow_wihte = 2131492915;

		public static final int textstyle_14wbn = 2131492916;

		public static final int textstyle_16Bb = 2131492917;

		public static final int textstyle_16b = 2131492918;

		public static final int textstyle_18b = 2131492919;

		public static final int textstyle_Sg11 = 2131492920;

		public static final int textstyle_b10 = 2131492921;

		public static final int textstyle_b11 = 2131492922;

		public static final int textstyle_b12 = 2131492923;

		public static final int textstyle_b12b = 2131492924;

		public static final int textstyle_b13 = 2131492925;

		public static final int textstyle_b13b = 2131492926;

		public static final int textstyle_b14 = 2131492927;

		public static final int textstyle_b14b = 2131492928;

		public static final int textstyle_b14b2 = 2131492929;

		public static final int textstyle_b15 = 2131492930;

		public static final int textstyle_b15b = 2131492931;

		public static final int textstyle_b15n = 2131492932;

		public static final int textstyle_b16 = 2131492933;

		public static final int textstyle_b16b = 2131492934;

		public static final int textstyle_b17 = 2131492935;

		public static final int textstyle_b17b = 2131492936;

		public static final int textstyle_b18 = 2131492937;

		public static final int textstyle_b18b = 2131492938;

		public static final int textstyle_b19 = 2131492939;

		public static final int textstyle_b20 = 2131492940;

		public static final int textstyle_b20b = 2131492941;

		public static final int textstyle_b22 = 2131492942;

		public static final int textstyle_b24b = 2131492943;

		public static final int textstyle_b25 = 2131492944;

		public static final int textstyle_b72 = 2131492945;

		public static final int textstyle_g12 = 2131492946;

		public static final int textstyle_g13 = 2131492947;

		public static final int textstyle_g14 = 2131492948;

		public static final int textstyle_g14b = 2131492949;

		public static final int textstyle_g15 = 2131492950;

		public static final int textstyle_g16 = 2131492951;

		public static final int textstyle_g16b = 2131492952;

		public static final int textstyle_gb16n = 2131492953;

		public static final int textstyle_line = 2131492954;

		public static final int textstyle_line_jihua = 2131492955;

		public static final int textstyle_m15 = 2131492956;

		public static final int textstyle_pb16 = 2131492957;

		public static final int textstyle_rg11 = 2131492958;

		public static final int textstyle_rg12 = 2131492959;

		public static final int textstyle_rg13 = 2131492960;

		public static final int textstyle_rg14 = 2131492961;

		public static final int textstyle_s10 = 2131492962;

		public static final int textstyle_s11 = 2131492963;

		public static final int textstyle_s12 = 2131492964;

		public static final int textstyle_s12b = 2131492965;

		public static final int textstyle_s13 = 2131492966;

		public static final int textstyle_s13b = 2131492967;

		public static final int textstyle_s14b = 2131492968;

		public static final int textstyle_s15 = 2131492969;

		public static final int textstyle_s15b = 2131492970;

		public static final int textstyle_s16 = 2131492971;

		public static final int textstyle_s16b = 2131492972;

		public static final int textstyle_s17b = 2131492973;

		public static final int textstyle_s18b = 2131492974;

		public static final int textstyle_s22 = 2131492975;

		public static final int textstyle_s22s = 2131492976;

		public static final int textstyle_s25b = 2131492977;

		public static final int textstyle_sg10 = 2131492978;

		public static final int textstyle_sg11 = 2131492979;

		public static final int textstyle_sg12 = 2131492980;

		public static final int textstyle_sg13 = 2131492981;

		public static final int textstyle_sg14 = 2131492982;

		public static final int textstyle_sg15 = 2131492983;

		public static final int textstyle_sg16 = 2131492984;

		public static final int textstyle_sg18 = 2131492985;

		public static final int textstyle_sg20 = 2131492986;

		public static final int textstyle_sg7 = 2131492987;

		public static final int textstyle_sg8 = 2131492988;

		public static final int textstyle_sg9 = 2131492989;

		public static final int textstyle_sgb11 = 2131492990;

		public static final int textstyle_sgb12 = 2131492991;

		public static final int textstyle_sgb13 = 2131492992;

		public static final int textstyle_sgb14 = 2131492993;

		public static final int textstyle_sgb15 = 2131492994;

		public static final int textstyle_sgb16 = 2131492995;

		public static final int textstyle_sgr10 = 2131492996;

		public static final int textstyle_sgr7 = 2131492997;

		public static final int textstyle_sgr8 = 2131492998;

		public static final int textstyle_sgr9 = 2131492999;

		public static final int textstyle_w10 = 2131493000;

		public static final int textstyle_w11 = 2131493001;

		public static final int textstyle_w12 = 2131493002;

		public static final int textstyle_w12b = 2131493003;

		public static final int textstyle_w13 = 2131493004;

		public static final int textstyle_w13n = 2131493005;

		public static final int textstyle_w14 = 2131493006;

		public static final int textstyle_w14b = 2131493007;

		public static final int textstyle_w15 = 2131493008;

		public static final int textstyle_w15b = 2131493009;

		public static final int textstyle_w15n = 2131493010;

		public static final int textstyle_w16b = 2131493011;

		public static final int textstyle_w17 = 2131493012;

		public static final int textstyle_w18 = 2131493013;

		public static final int textstyle_w18b = 2131493014;

		public static final int textstyle_w20 = 2131493015;

		public static final int textstyle_w21 = 2131493016;

		public static final int textstyle_w30 = 2131493017;

		public static final int textstyle_w7 = 2131493018;

		public static final int textview1 = 2131493019;

		public static final int waikuang_padding_style = 2131493020;

		public static final int withFrisSty = 2131493021;

		public static final int write_data_layout_style = 2131493022;

	}

	public static final class string {

		public static final int Feedback = 2131099678;

		public static final int Interestfriend_search = 2131099679;

		public static final int MSG_Q0001 = 2131099680;

		public static final int MSG_Q0002 = 2131099681;

		public static final int MSG_Q0004 = 2131099682;

		public static final int MSG_Q0005 = 2131099683;

		public static final int MSG_Q0012 = 2131099684;

		public static final int MSG_Q0013 = 2131099685;

		public static final int MSG_Q0015 = 2131099686;

		public static final int MSG_Q0017 = 2131099687;

		public static final int MSG_Q0018 = 2131099688;

		public static final int MSG_Q0023 = 2131099689;

		public static final int MSG_Q0024 = 2131099690;

		public static final int MSG_Q0025 = 2131099691;

		public static final int MSG_Q0026 = 2131099692;

		public static final int MSG_Q0030 = 2131099693;

		public static final int MSG_Q0032 = 2131099694;

		public static final int MSG_Q0033 = 2131099695;

		public static final int MSG_Q0034 = 2131099696;

		public static final int MSG_Q0035 = 2131099697;

		public static final int MSG_Q0036 = 2131099698;

		public static final int MSG_Q0037 = 2131099699;

		public static final int MSG_Q0038 = 2131099700;

		public static final int MSG_Q0039 = 2131099701;

		public static final int MSG_Q0040 = 2131099702;

		public static final int MSG_Q0045 = 2131099703;

		public static final int MSG_Q0048 = 2131099704;

		public static final int MSG_Q0049 = 2131099705;

		public static final int MSG_Q0051 = 2131099706;

		public static final int MSG_Q0052 = 2131099707;

		public static final int MSG_Q0053 = 2131099708;

		public static final int MSG_Q0054 = 2131099709;

		public static final int MSG_Q0062 = 2131099710;

		public static final int MSG_Q0063 = 2131099711;

		public static final int MSG_Q0064 = 2131099712;

		public static final int MSG_Q0069 = 2131099713;

		public static final int MSG_Q0070 = 2131099714;

		public static final int MSG_Q0071 = 2131099715;

		public static final int MSG_Q0076 = 2131099716;

		public static final int MSG_Q0077 = 2131099717;

		public static final int MSG_Q0079 = 2131099718;

		public static final int MSG_Q0080 = 2131099719;

		public static final int MSG_Q0081 = 2131099720;

		public static final int MSG_Q0082 = 2131099721;

		public static final int MSG_Q0083 = 2131099722;

		public static final int MSG_Q0085 = 2131099723;

		public static final int MSG_Q0087 = 2131099724;

		public static final int MSG_Q0088 = 2131099725;

		public static final int MSG_Q0089 = 2131099726;

		public static final int MSG_Q0091 = 2131099727;

		public static final int MSG_Q0092 = 2131099728;

		public static final int MSG_Q0098 = 2131099729;

		public static final int MSG_Q0099 = 2131099730;

		public static final int MSG_Q0100 = 2131099731;

		public static final int MSG_Q0101 = 2131099732;

		public static final int MSG_Q0300 = 2131099733;

		public static final int MSG_Q0301 = 2131099734;

		public static final int MSG_Q0304 = 2131099735;

		public static final int MSG_Q0308 = 2131099736;

		public static final int MSG_Q0313 = 2131099737;

		public static final int MSG_Q0314 = 2131099738;

		public static final int MSG_Q0321 = 2131099739;

		public static final int MSG_Q0329 = 2131099740;

		public static final int MSG_Q0330 = 2131099741;

		public static final int MSG_Q0331 = 2131099742;

		public static final int MSG_Q0334 = 2131099743;

		public static final int MSG_Q0335 = 2131099744;

		public static final int MSG_Q0337 = 2131099745;

		public static final int MSG_Q0338 = 2131099746;

		public static final int MSG_Q0354 = 2131099747;

		public static final int MSG_Q0357 = 2131099748;

		public static final int MSG_Q0359 = 2131099749;

		public static final int MSG_Q0361 = 2131099750;

		public static final int MSG_Q0362 = 2131099751;

		public static final int MSG_Q0367 = 2131099752;

		public static final int MSG_Q0368 = 2131099753;
		public static final int MSG_Q0370=0x7f06006a;
		public static final int MSG_Q0375=0x7f06006b;
		public static final int MSG_Q0377=0x7f06006c;
		public static final int MSG_Q0379=0x7f06006d;
		public static final int MSG_Q0383=0x7f06006e;
		public static final int MSG_Q0384=0x7f06006f;
		public static final int MSG_Q0385=0x7f060070;
		public static final int MSG_Q0389=0x7f060071;
		public static final int MSG_Q0391=0x7f060072;
		public static final int MSG_Q0392=0x7f060073;
		public static final int MSG_Q0393=0x7f060074;
		public static final int UMAppUpdate=0x7f060075;
		public static final int UMBreak_Network=0x7f060076;
		public static final int UMDialog_InstallAPK=0x7f060077;
		public static final int UMGprsCondition=0x7f060078;
		public static final int UMIgnore=0x7f060079;
		public static final int UMNewVersion=0x7f06007a;
		public static final int UMNotNow=0x7f06007b;
		public static final int UMTargetSize=0x7f06007c;
		public static final int UMToast_IsUpdating=0x7f06007d;
		public static final int UMUpdateCheck=0x7f06007e;
		public static final int UMUpdateContent=0x7f06007f;
		public static final int UMUpdateNow=0x7f060080;
		public static final int UMUpdateSize=0x7f060081;
		public static final int UMUpdateTitle=0x7f060082;
		public static final int about=0x7f060083;
		public static final int access_app_title_hint=0x7f060084;
		public static final int account_number_empower_hint=0x7f060085;
		public static final int action_gist=0x7f060086;
		public static final int activity_friends=0x7f060087;
		public static final int add_like_text=0x7f060088;
		public static final int add_location=0x7f060089;
		public static final int add_picture_vide_hint=0x7f06008a;
		public static final int add_sport_card=0x7f06008b;
		public static final int add_topic_type=0x7f06008c;
		public static final int add_up_step=0x7f06008d;
		public static final int allFriendR=0x7f06008e;
		public static final int allFriendR2=0x7f06008f;
		public static final int allFriendR3=0x7f060090;
		public static final int all_long_time=0x7f060091;
		public static final int all_people=0x7f060092;
		public static final int all_sport_count_hint=0x7f060093;
		public static final int all_spt=0x7f060094;
		public static final int all_train_hint=0x7f060095;
		public static final int already_bind_email=0x7f060096;
		public static final int altogether_calorie=0x7f060097;
		public static final int altogether_day=0x7f060098;
		public static final int altogether_sport_distance=0x7f060099;
		public static final int altogether_sport_time=0x7f06009a;
		public static final int altogether_week=0x7f06009b;
		public static final int app_name=0x7f06009c;
		public static final int auth_google_play_services_client_facebook_display_name=0x7f06009d;
		public static final int auth_google_play_services_client_google_display_name=0x7f06009e;
		public static final int auto_hint=0x7f06009f;
		public static final int auto_sender=0x7f0600a0;
		public static final int auto_sender_text=0x7f0600a1;
		public static final int bg_close_text=0x7f0600a2;
		public static final int bind_email=0x7f0600a3;
		public static final int bind_mobile_hint=0x7f0600a4;
		public static final int binded_text=0x7f0600a5;
		public static final int blacklist=0x7f0600a6;
		public static final int blog_cancle=0x7f0600a7;
		public static final int blog_fenxiang=0x7f0600a8;
		public static final int bound=0x7f0600a9;
		public static final int by_comment_operate_hint=0x7f0600aa;
		public static final int by_like_operate_hint=0x7f0600ab;
		public static final int by_mention_operate_hint=0x7f0600ac;
		public static final int cache_train_video=0x7f0600ad;
		public static final int calorie=0x7f0600ae;
		public static final int calorie_hint=0x7f0600af;
		public static final int cancle=0x7f0600b0;
		public static final int card_text_id=0x7f0600b1;
		public static final int celendar_course=0x7f0600b2;
		public static final int celendar_walk=0x7f0600b3;
		public static final int celendar_walk_target=0x7f0600b4;
		public static final int celendar_weight=0x7f0600b5;
		public static final int cervix_BMI=0x7f0600b6;
		public static final int cervix_daixie=0x7f0600b7;
		public static final int cervix_grade=0x7f0600b8;
		public static final int cervix_hw=0x7f0600b9;
		public static final int cervix_info=0x7f0600ba;
		public static final int cervix_introduction_no=0x7f0600bb;
		public static final int cervix_introduction_often=0x7f0600bc;
		public static final int cervix_introduction_sometime=0x7f0600bd;
		public static final int cervix_kcal=0x7f0600be;
		public static final int cervix_recommended_close=0x7f0600bf;
		public static final int cervix_recommended_sptplain=0x7f0600c0;
		public static final int cervix_recommended_sptplain1=0x7f0600c1;
		public static final int cervix_report=0x7f0600c2;
		public static final int cervix_sport_body_fat=0x7f0600c3;
		public static final int cervix_sport_body_fitness=0x7f0600c4;
		public static final int cervix_sport_body_lean=0x7f0600c5;
		public static final int cervix_sport_body_obesity=0x7f0600c6;
		public static final int cervix_sport_body_ordinary=0x7f0600c7;
		public static final int cervix_sport_body_overweight=0x7f0600c8;
		public static final int cervix_sport_body_size=0x7f0600c9;
		public static final int cervix_sport_body_strong=0x7f0600ca;
		public static final int cervix_sport_body_superobesity=0x7f0600cb;
		public static final int cervix_sport_body_symmetry=0x7f0600cc;
		public static final int cervix_sport_frequency=0x7f0600cd;
		public static final int cervix_sport_no=0x7f0600ce;
		public static final int cervix_sport_often=0x7f0600cf;
		public static final int cervix_sport_shape=0x7f0600d0;
		public static final int cervix_sport_sometime=0x7f0600d1;
		public static final int change_bg_img=0x7f0600d2;
		public static final int change_current_mode=0x7f0600d3;
		public static final int change_mobile_bind=0x7f0600d4;
		public static final int change_mobile_bind02=0x7f0600d5;
		public static final int change_mobile_bind03=0x7f0600d6;
		public static final int changing_over=0x7f0600d7;
		public static final int chat_image_hint=0x7f0600d8;
		public static final int chat_location_hint=0x7f0600d9;
		public static final int chat_sportq_card_hint=0x7f0600da;
		public static final int chat_time_test_hint=0x7f0600db;
		public static final int chat_voice_hint=0x7f0600dc;
		public static final int chatting_card_end=0x7f0600dd;
		public static final int chatting_send=0x7f0600de;
		public static final int check_course_pro=0x7f0600df;
		public static final int choicewalktarget=0x7f0600e0;
		public static final int choise_album_title_hint=0x7f0600e1;
		public static final int choose_group=0x7f0600e2;
		public static final int choose_hint=0x7f0600e3;
		public static final int click_jump_hint=0x7f0600e4;
		public static final int clip_video_hint=0x7f0600e5;
		public static final int cliping_hint=0x7f0600e6;
		public static final int clock_in=0x7f0600e7;
		public static final int close_course=0x7f0600e8;
		public static final int close_course_hint=0x7f0600e9;
		public static final int close_hint=0x7f0600ea;
		public static final int coach_master=0x7f0600eb;
		public static final int common_android_wear_notification_needs_update_text=0x7f060000;
		public static final int common_android_wear_update_text=0x7f060001;
		public static final int common_android_wear_update_title=0x7f060002;
		public static final int common_google_play_services_api_unavailable_text=0x7f060003;
		public static final int common_google_play_services_enable_button=0x7f060004;
		public static final int common_google_play_services_enable_text=0x7f060005;
		public static final int common_google_play_services_enable_title=0x7f060006;
		public static final int common_google_play_services_error_notification_requested_by_msg=0x7f060007;
		public static final int common_google_play_services_install_button=0x7f060008;
		public static final int common_google_play_services_install_text_phone=0x7f060009;
		public static final int common_google_play_services_install_text_tablet=0x7f06000a;
		public static final int common_google_play_services_install_title=0x7f06000b;
		public static final int common_google_play_services_invalid_account_text=0x7f06000c;
		public static final int common_google_play_services_invalid_account_title=0x7f06000d;
		public static final int common_google_play_services_needs_enabling_title=0x7f06000e;
		public static final int common_google_play_services_network_error_text=0x7f06000f;
		public static final int common_google_play_services_network_error_title=0x7f060010;
		public static final int common_google_play_services_notification_needs_update_title=0x7f060011;
		public static final int common_google_play_services_notification_ticker=0x7f060012;
		public static final int common_google_play_services_sign_in_failed_text=0x7f060013;
		public static final int common_google_play_services_sign_in_failed_title=0x7f060014;
		public static final int common_google_play_services_unknown_issue=0x7f060015;
		public static final int common_google_play_services_unsupported_text=0x7f060016;
		public static final int common_google_play_services_unsupported_title=0x7f060017;
		public static final int common_google_play_services_update_button=0x7f060018;
		public static final int common_google_play_services_update_text=0x7f060019;
		public static final int common_google_play_services_update_title=0x7f06001a;
		public static final int common_google_play_services_updating_text=0x7f06001b;
		public static final int common_google_play_services_updating_title=0x7f06001c;
		public static final int common_open_on_phone=0x7f06001d;
		public static final int con_text=0x7f0600ec;
		public static final int confirm=0x7f0600ed;
		public static final int confirm_mobile_phone=0x7f0600ee;
		public static final int copy=0x7f0600ef;
		public static final int copy_hint=0x7f0600f0;
		public static final int course_coach_dialog_title=0x7f0600f1;
		public static final int course_coach_hint=0x7f0600f2;
		public static final int course_finish_text1=0x7f0600f3;
		public static final int course_hint=0x7f0600f4;
		public static final int create_new_chat=0x7f0600f5;
		public static final int cumulative_number=0x7f0600f6;
		public static final int current_month=0x7f0600f7;
		public static final int custom_display=0x7f0600f8;
		public static final int custom_display_click=0x7f0600f9;
		public static final int daily_task=0x7f0600fa;
		public static final int del_cmt=0x7f0600fb;
		public static final int del_sptinfo=0x7f0600fc;
		public static final int delete=0x7f0600fd;
		public static final int delete_all=0x7f0600fe;
		public static final int delete_all_hint=0x7f0600ff;
		public static final int delete_choise_hint=0x7f060100;
		public static final int details_datum=0x7f060101;
		public static final int diff_grade=0x7f060102;
		public static final int dipan=0x7f060103;
		public static final int distance_hint=0x7f060104;
		public static final int doct_hint=0x7f060105;
		public static final int duanxin_search=0x7f060106;
		public static final int dynamic_release_hint=0x7f060107;
		public static final int edit_datum=0x7f060108;
		public static final int edit_hint=0x7f060109;
		public static final int edit_image_hint=0x7f06010a;
		public static final int edit_info_text=0x7f06010b;
		public static final int edit_name=0x7f06010c;
		public static final int edit_personality=0x7f06010d;
		public static final int emailtext=0x7f06010e;
		public static final int everytime=0x7f06010f;
		public static final int exercise_part=0x7f060110;
		public static final int exist_train_hint=0x7f060111;
		public static final int face_del_icon=0x7f060112;
		public static final int filter_hint=0x7f060113;
		public static final int find_text=0x7f060114;
		public static final int fingerpost_hint=0x7f060115;
		public static final int finish_action=0x7f060116;
		public static final int finish_calorie=0x7f060117;
		public static final int finish_good=0x7f060118;
		public static final int finish_hint=0x7f060119;
		public static final int finish_text=0x7f06011a;
		public static final int finish_time_long=0x7f06011b;
		public static final int finish_train_hint=0x7f06011c;
		public static final int forget_password=0x7f06011d;
		public static final int forget_pwd=0x7f06011e;
		public static final int forget_pwd_hint01=0x7f06011f;
		public static final int forget_pwd_hint02=0x7f060120;
		public static final int friend_dynamic_operate_hint=0x7f060121;
		public static final int friend_text=0x7f060122;
		public static final int garmin=0x7f060123;
		public static final int garmin_text=0x7f060124;
		public static final int get_like_text=0x7f060125;
		public static final int get_ranking_mess_text=0x7f060126;
		public static final int getoldpassword=0x7f060127;
		public static final int getoldpasswordcheck=0x7f060128;
		public static final int gets_verification_help_hitns=0x7f060129;
		public static final int gets_verification_help_hitns01=0x7f06012a;
		public static final int getstepnumno=0x7f06012b;
		public static final int give_us_praise=0x7f06012c;
		public static final int goout_plan=0x7f06012d;
		public static final int group_chat_del_hint=0x7f06012e;
		public static final int group_chat_name=0x7f06012f;
		public static final int gudong=0x7f060130;
		public static final int gudong_text=0x7f060131;
		public static final int guide_caldendar=0x7f060132;
		public static final int guide_choose_toptext=0x7f060133;
		public static final int guide_dynamic_bottomtext=0x7f060134;
		public static final int guide_dynamic_bottomtext_s=0x7f060135;
		public static final int guide_dynamic_toptext=0x7f060136;
		public static final int guide_find_text=0x7f060137;
		public static final int guide_mine_text=0x7f060138;
		public static final int guide_prilettertext=0x7f060139;
		public static final int guide_ranking_text=0x7f06013a;
		public static final int guide_search=0x7f06013b;
		public static final int guide_share_sina_hint=0x7f06013c;
		public static final int handler_hint=0x7f06013d;
		public static final int have_finish_hint=0x7f06013e;
		public static final int have_finish_hint01=0x7f06013f;
		public static final int hot_spt=0x7f060140;
		public static final int hotfriend_search=0x7f060141;
		public static final int image_clip_hint=0x7f060142;
		public static final int immediatelyshow=0x7f060143;
		public static final int init_hint=0x7f060144;
		public static final int input_phone_number=0x7f060145;
		public static final int introduction=0x7f060146;
		public static final int join_sport_sao=0x7f060147;
		public static final int joining_action=0x7f060148;
		public static final int joining_calorie=0x7f060149;
		public static final int joining_time_long=0x7f06014a;
		public static final int just_choise_spt1=0x7f06014b;
		public static final int keeptime=0x7f06014c;
		public static final int kg=0x7f06014d;
		public static final int lately_chat=0x7f06014e;
		public static final int lately_finish=0x7f06014f;
		public static final int like_text=0x7f060150;
		public static final int liketext=0x7f060151;
		public static final int load_all_video=0x7f060152;
		public static final int loading_hint=0x7f060153;
		public static final int loading_please_wait=0x7f060154;
		public static final int log_off=0x7f060155;
		public static final int login_hint=0x7f060156;
		public static final int login_hint_alert=0x7f060157;
		public static final int login_hint_alert01=0x7f060158;
		public static final int login_or_regisiter_hint=0x7f060159;
		public static final int lookmore=0x7f06015a;
		public static final int mail_address=0x7f06015b;
		public static final int maohao=0x7f06015c;
		public static final int max_step=0x7f06015d;
		public static final int message_hint=0x7f06015e;
		public static final int mine_cervix_title=0x7f06015f;
		public static final int mine_hint=0x7f060160;
		public static final int mine_set=0x7f060161;
		public static final int mobile_hint=0x7f060162;
		public static final int mobile_msg_hint=0x7f060163;
		public static final int mobile_regisiter_hint=0x7f060164;
		public static final int mobile_register_hint01=0x7f060165;
		public static final int mobile_register_hint02=0x7f060166;
		public static final int mobile_register_hint03=0x7f060167;
		public static final int mobile_register_hint04=0x7f060168;
		public static final int mobile_register_hint05=0x7f060169;
		public static final int mobile_register_hint06=0x7f06016a;
		public static final int month_name=0x7f06016b;
		public static final int more_spt=0x7f06016c;
		public static final int msg_tips_cmt=0x7f06016d;
		public static final int msg_tips_fans=0x7f06016e;
		public static final int msg_tips_fri=0x7f06016f;
		public static final int msg_tips_like=0x7f060170;
		public static final int msg_tips_msg=0x7f060171;
		public static final int msg_tips_mt=0x7f060172;
		public static final int msg_tips_remain=0x7f060173;
		public static final int my_attention=0x7f060174;
		public static final int my_erweima=0x7f060175;
		public static final int my_fans=0x7f060176;
		public static final int my_like=0x7f060177;
		public static final int my_ranking_list=0x7f060178;
		public static final int my_sport_flag=0x7f060179;
		public static final int my_sportq_waijie=0x7f06017a;
		public static final int name_hint=0x7f06017b;
		public static final int nearby_friends=0x7f06017c;
		public static final int nearfriend_search=0x7f06017d;
		public static final int nearly_allfriend_hint=0x7f06017e;
		public static final int nearly_hint=0x7f06017f;
		public static final int new_fans_operate_hint=0x7f060180;
		public static final int new_private_letter_operate_hint=0x7f060181;
		public static final int new_pwd=0x7f060182;
		public static final int new_repwd=0x7f060183;
		public static final int new_setting_train_hint=0x7f060184;
		public static final int next=0x7f060185;
		public static final int next_train_hint=0x7f060186;
		public static final int no_text=0x7f060187;
		public static final int no_train_hint=0x7f060188;
		public static final int nosyn=0x7f060189;
		public static final int not_bind_email=0x7f06018a;
		public static final int not_join_instrument=0x7f06018b;
		public static final int not_join_part=0x7f06018c;
		public static final int not_join_plain_hint=0x7f06018d;
		public static final int not_work_text=0x7f06018e;
		public static final int notice_hint=0x7f06018f;
		public static final int notice_hint1=0x7f060190;
		public static final int notice_hint2=0x7f060191;
		public static final int now_go=0x7f060192;
		public static final int np_all_options=0x7f060193;
		public static final int np_female_options=0x7f060194;
		public static final int np_male_options=0x7f060195;
		public static final int np_right_button=0x7f060196;
		public static final int num_close_text=0x7f060197;
		public static final int number_cover=0x7f060198;
		public static final int only_fris=0x7f060199;
		public static final int only_self=0x7f06019a;
		public static final int open_training_remind=0x7f06019b;
		public static final int open_training_remind_time=0x7f06019c;
		public static final int open_training_remind_times=0x7f06019d;
		public static final int operate=0x7f06019e;
		public static final int or_hint=0x7f06019f;
		public static final int our_commitment=0x7f0601a0;
		public static final int page_priMessage=0x7f0601a1;
		public static final int per_info_cancel=0x7f0601a2;
		public static final int per_info_concern=0x7f0601a3;
		public static final int per_info_expose=0x7f0601a4;
		public static final int per_info_mytarget=0x7f0601a5;
		public static final int per_info_no_black_list=0x7f0601a6;
		public static final int per_info_spt_age=0x7f0601a7;
		public static final int per_info_spt_area=0x7f0601a8;
		public static final int per_info_spt_area_=0x7f0601a9;
		public static final int per_info_spt_id=0x7f0601aa;
		public static final int per_info_spt_sex=0x7f0601ab;
		public static final int per_info_sptoflike=0x7f0601ac;
		public static final int phone_place=0x7f0601ad;
		public static final int photograph=0x7f0601ae;
		public static final int pic_filter01_hint=0x7f0601af;
		public static final int pic_filter02_hint=0x7f0601b0;
		public static final int pic_filter03_hint=0x7f0601b1;
		public static final int pic_filter04_hint=0x7f0601b2;
		public static final int pic_filter05_hint=0x7f0601b3;
		public static final int pic_filter06_hint=0x7f0601b4;
		public static final int pic_filter07_hint=0x7f0601b5;
		public static final int pic_filter08_hint=0x7f0601b6;
		public static final int play_model_hint=0x7f0601b7;
		public static final int please_chooose=0x7f0601b8;
		public static final int preview_hint=0x7f0601b9;
		public static final int priletter_text=0x7f0601ba;
		public static final int pub_diatance=0x7f0601bb;
		public static final int pub_event_hint02=0x7f0601bc;
		public static final int pub_event_hint03=0x7f0601bd;
		public static final int pub_event_hint04=0x7f0601be;
		public static final int pub_havedata_hint=0x7f0601bf;
		public static final int pub_hint=0x7f0601c0;
		public static final int pub_nodata_hint=0x7f0601c1;
		public static final int pub_record_sport_hint=0x7f0601c2;
		public static final int pub_remsport_data=0x7f0601c3;
		public static final int pub_start_time=0x7f0601c4;
		public static final int pub_together_hint=0x7f0601c5;
		public static final int pubevent_hint=0x7f0601c6;
		public static final int pwd_set_new=0x7f0601c7;
		public static final int qq_bind_hint=0x7f0601c8;
		public static final int qq_hint=0x7f0601c9;
		public static final int qq_search=0x7f0601ca;
		public static final int qr_code=0x7f0601cb;
		public static final int qzone_hint=0x7f0601cc;
		public static final int rangkb=0x7f0601cd;
		public static final int rangkb_error=0x7f0601ce;
		public static final int ranking=0x7f0601cf;
		public static final int ranking_list=0x7f0601d0;
		public static final int ranking_text=0x7f0601d1;
		public static final int reader_hint=0x7f0601d2;
		public static final int recom_hint=0x7f0601d3;
		public static final int recom_single_train_hint=0x7f0601d4;
		public static final int recom_train_hint=0x7f0601d5;
		public static final int refresh_text=0x7f0601d6;
		public static final int reg_recom_sina_title_hint=0x7f0601d7;
		public static final int reinput_pwd=0x7f0601d8;
		public static final int resetpwd=0x7f0601d9;
		public static final int rest_hint=0x7f0601da;
		public static final int restart_train_hint=0x7f0601db;
		public static final int return_text=0x7f0601dc;
		public static final int revise_hint=0x7f0601dd;
		public static final int right_view_search_fri_hint=0x7f0601de;
		public static final int runkeeper=0x7f0601df;
		public static final int runkeeper_text=0x7f0601e0;
		public static final int same_interested=0x7f0601e1;
		public static final int scan_text=0x7f0601e2;
		public static final int screen_more=0x7f0601e3;
		public static final int scroll_hint=0x7f0601e4;
		public static final int seafriend=0x7f0601e5;
		public static final int seafriendtext=0x7f0601e6;
		public static final int search_all_friends=0x7f0601e7;
		public static final int search_look_friends=0x7f0601e8;
		public static final int search_sport_friend_hint=0x7f0601e9;
		public static final int search_spt_hint=0x7f0601ea;
		public static final int search_spt_hint01=0x7f0601eb;
		public static final int search_topic_hint=0x7f0601ec;
		public static final int search_topic_hint01=0x7f0601ed;
		public static final int see_all=0x7f0601ee;
		public static final int see_more=0x7f0601ef;
		public static final int see_more_single_train_hint=0x7f0601f0;
		public static final int see_tishi=0x7f0601f1;
		public static final int select_card_title=0x7f0601f2;
		public static final int select_nearby_friends=0x7f0601f3;
		public static final int selectall=0x7f0601f4;
		public static final int selectmoreplan=0x7f0601f5;
		public static final int send_checked_email=0x7f0601f6;
		public static final int send_validate=0x7f0601f7;
		public static final int settingtext=0x7f0601f8;
		public static final int share_kong_1=0x7f0601f9;
		public static final int share_sport_time=0x7f0601fa;
		public static final int share_to=0x7f0601fb;
		public static final int show_private_letter_content_operate_hint=0x7f0601fc;
		public static final int shuxian=0x7f0601fd;
		public static final int sign_text=0x7f0601fe;
		public static final int sine_microblog_set=0x7f0601ff;
		public static final int single_train_hint=0x7f060200;
		public static final int singletrain_a=0x7f060201;
		public static final int singletrain_calories=0x7f060202;
		public static final int singletrain_minutes=0x7f060203;
		public static final int singletrain_second=0x7f060204;
		public static final int site_no_find=0x7f060205;
		public static final int site_text=0x7f060206;
		public static final int spcae_like_text=0x7f060207;
		public static final int spcae_text=0x7f060208;
		public static final int sport_community=0x7f060209;
		public static final int sport_data_hint = 0x7f06020a;
		public static final int sport_date_text = 0x7f06020b;
		public static final int sport_plan1 = 0x7f06020c;
		public static final int sport_plan2 = 0x7f06020d;
		public static final int sport_task = 0x7f06020e;
		public static final int sport_text = 0x7f06020f;
		public static final int sport_tips = 0x7f060210;
		public static final int sport_type_no_find_add = 0x7f060211;
		public static final int sport_type_no_find_add_text = 0x7f060212;
		public static final int sportcourse = 0x7f060213;
		public static final int sporttype2 = 0x7f060214;
		public static final int sportuserid = 0x7f060215;
		public static final int spt_calendar = 0x7f060216;
		public static final int spt_date = 0x7f060217;
		public static final int start_course = 0x7f060218;
		public static final int stay_with_title_hint = 0x7f060219;
		public static final int step_text = 0x7f06021a;
		public static final int stepnum = 0x7f06021b;
		public static final int strava = 0x7f06021c;
		public static final int strava_text = 0x7f06021d;
		public static final int syn = 0x7f06021e;
		public static final int take_card = 0x7f06021f;
		public static final int test_date = 0x7f060220;
		public static final int test_mou = 0x7f060221;
		public static final int test_rank = 0x7f060222;
		public static final int test_step = 0x7f060223;
		public static final int three_sides_hint = 0x7f060224;
		public static final int three_sides_hint01 = 0x7f060225;
		public static final int tip_set = 0x7f060226;
		public static final int today_recom_hint = 0x7f060227;
		public static final int today_step = 0x7f060228;
		public static final int today_training = 0x7f060229;
		public static final int toggleOff = 0x7f06022a;
		public static final int toggleOff_ = 0x7f06022b;
		public static final int toggleOn = 0x7f06022c;
		public static final int toggleOn_ = 0x7f06022d;
		public static final int too_ley_show = 0x7f06022e;
		public static final int too_ley_ti = 0x7f06022f;
		public static final int total_movement_col = 0x7f060230;
		public static final int total_movement_hours = 0x7f060231;
		public static final int total_movement_km = 0x7f060232;
		public static final int touch_close = 0x7f060233;
		public static final int train_allcal = 0x7f060234;
		public static final int train_alltime = 0x7f060235;
		public static final int train_avgtime = 0x7f060236;
		public static final int train_course = 0x7f060237;
		public static final int train_hint = 0x7f060238;
		public static final int train_hint01 = 0x7f060239;
		public static final int train_hint02 = 0x7f06023a;
		public static final int train_remind_hint = 0x7f06023b;
		public static final int trend = 0x7f06023c;
		public static final int tripar_bind_text = 0x7f06023d;
		public static final int umeng_common_action_cancel = 0x7f06023e;
		public static final int umeng_common_action_continue = 0x7f06023f;
		public static final int umeng_common_action_info_exist = 0x7f060240;
		public static final int umeng_common_action_pause = 0x7f060241;
		public static final int umeng_common_download_failed = 0x7f060242;
		public static final int umeng_common_download_finish = 0x7f060243;
		public static final int umeng_common_download_notification_prefix = 0x7f060244;
		public static final int umeng_common_icon = 0x7f060245;
		public static final int umeng_common_info_interrupt = 0x7f060246;
		public static final int umeng_common_network_break_alert = 0x7f060247;
		public static final int umeng_common_patch_finish = 0x7f060248;
		public static final int umeng_common_pause_notification_prefix = 0x7f060249;
		public static final int umeng_common_silent_download_finish = 0x7f06024a;
		public static final int umeng_common_start_download_notification = 0x7f06024b;
		public static final int umeng_common_start_patch_notification = 0x7f06024c;
		public static final int unbind = 0x7f06024d;
		public static final int update = 0x7f06024e;
		public static final int upload_user_icon_hint = 0x7f06024f;
		public static final int video_center_time_hint = 0x7f060250;
		public static final int video_end_time_hint = 0x7f060251;
		public static final int video_start_time_hint = 0x7f060252;
		public static final int view_detailed_sport_data = 0x7f060253;
		public static final int view_detailed_weight_data = 0x7f060254;
		public static final int voice_press_status_hint = 0x7f060255;
		public static final int warning_nowireless_content = 0x7f060256;
		public static final int warning_nowireless_title = 0x7f060257;
		public static final int watermark_hint = 0x7f060258;
		public static final int watermark_library = 0x7f060259;
		public static final int weibo = 0x7f06025a;
		public static final int weibo_search = 0x7f06025b;
		public static final int weichat_friend_hint = 0x7f06025c;
		public static final int weichat_hint = 0x7f06025d;
		public static final int weixin_search = 0x7f06025e;
		public static final int wx = 0x7f06025f;
		public static final int xlistview_footer_hint_ready = 0x7f060260;
		public static final int xlistview_header_hint_loading = 0x7f060261;
		public static final int xm_sport = 0x7f060262;
		public static final int xm_text = 0x7f060263;
	}

	public static final class raw {
		public static final int beep = 0x7f050000;
		public static final int bgm00 = 0x7f050001;
		public static final int bgm01 = 0x7f050002;
		public static final int bgm02 = 0x7f050003;
		public static final int bgm03 = 0x7f050004;
		public static final int bgm04 = 0x7f050005;
		public static final int ffmpeg = 0x7f050006;
		public static final int sound_adbreathing_rest = 0x7f050007;
		public static final int sound_alreadyfinish_great = 0x7f050008;
		public static final int sound_con_trainaction = 0x7f050009;
		public static final int sound_endofrest = 0x7f05000a;
		public static final int sound_fifthgroups = 0x7f05000b;
		public static final int sound_finishtrain_great = 0x7f05000c;
		public static final int sound_firstaction = 0x7f05000d;
		public static final int sound_firstgroup = 0x7f05000e;
		public static final int sound_fourthgroup = 0x7f05000f;
		public static final int sound_group = 0x7f050010;
		public static final int sound_halffinished = 0x7f050011;
		public static final int sound_halffinished_cheer = 0x7f050012;
		public static final int sound_haverest = 0x7f050013;
		public static final int sound_keep_eachgroup = 0x7f050014;
		public static final int sound_lastaction = 0x7f050015;
		public static final int sound_lastaction_cheer = 0x7f050016;
		public static final int sound_lastgroup = 0x7f050017;
		public static final int sound_minute = 0x7f050018;
		public static final int sound_nextaction = 0x7f050019;
		public static final int sound_nextgroup = 0x7f05001a;
		public static final int sound_nullhalfsecond = 0x7f05001b;
		public static final int sound_nullsecond = 0x7f05001c;
		public static final int sound_num01 = 0x7f05001d;
		public static final int sound_num02 = 0x7f05001e;
		public static final int sound_num03 = 0x7f05001f;
		public static final int sound_num04 = 0x7f050020;
		public static final int sound_num05 = 0x7f050021;
		public static final int sound_num06 = 0x7f050022;
		public static final int sound_num07 = 0x7f050023;
		public static final int sound_num08 = 0x7f050024;
		public static final int sound_num09 = 0x7f050025;
		public static final int sound_num10 = 0x7f050026;
		public static final int sound_num100 = 0x7f050027;
		public static final int sound_num101 = 0x7f050028;
		public static final int sound_num102 = 0x7f050029;
		public static final int sound_num103 = 0x7f05002a;
		public static final int sound_num104 = 0x7f05002b;
		public static final int sound_num105 = 0x7f05002c;
		public static final int sound_num106 = 0x7f05002d;
		public static final int sound_num107 = 0x7f05002e;
		public static final int sound_num108 = 0x7f05002f;
		public static final int sound_num109 = 0x7f050030;
		public static final int sound_num11 = 0x7f050031;
		public static final int sound_num110 = 0x7f050032;
		public static final int sound_num111 = 0x7f050033;
		public static final int sound_num112 = 0x7f050034;
		public static final int sound_num113 = 0x7f050035;
		public static final int sound_num114 = 0x7f050036;
		public static final int sound_num115 = 0x7f050037;
		public static final int sound_num116 = 0x7f050038;
		public static final int sound_num117 = 0x7f050039;
		public static final int sound_num118 = 0x7f05003a;
		public static final int sound_num119 = 0x7f05003b;
		public static final int sound_num12 = 0x7f05003c;
		public static final int sound_num120 = 0x7f05003d;
		public static final int sound_num13 = 0x7f05003e;
		public static final int sound_num14 = 0x7f05003f;
		public static final int sound_num15 = 0x7f050040;
		public static final int sound_num16 = 0x7f050041;
		public static final int sound_num17 = 0x7f050042;
		public static final int sound_num18 = 0x7f050043;
		public static final int sound_num19 = 0x7f050044;
		public static final int sound_num20 = 0x7f050045;
		public static final int sound_num21 = 0x7f050046;
		public static final int sound_num22 = 0x7f050047;
		public static final int sound_num23 = 0x7f050048;
		public static final int sound_num24 = 0x7f050049;
		public static final int sound_num25 = 0x7f05004a;
		public static final int sound_num26 = 0x7f05004b;
		public static final int sound_num27 = 0x7f05004c;
		public static final int sound_num28 = 0x7f05004d;
		public static final int sound_num29 = 0x7f05004e;
		public static final int sound_num30 = 0x7f05004f;
		public static final int sound_num31 = 0x7f050050;
		public static final int sound_num32 = 0x7f050051;
		public static final int sound_num33 = 0x7f050052;
		public static final int sound_num34 = 0x7f050053;
		public static final int sound_num35 = 0x7f050054;
		public static final int sound_num36 = 0x7f050055;
		public static final int sound_num37 = 0x7f050056;
		public static final int sound_num38 = 0x7f050057;
		public static final int sound_num39 = 0x7f050058;
		public static final int sound_num40 = 0x7f050059;
		public static final int sound_num41 = 0x7f05005a;
		public static final int sound_num42 = 0x7f05005b;
		public static final int sound_num43 = 0x7f05005c;
		public static final int sound_num44 = 0x7f05005d;
		public static final int sound_num45 = 0x7f05005e;
		public static final int sound_num46 = 0x7f05005f;
		public static final int sound_num47 = 0x7f050060;
		public static final int sound_num48 = 0x7f050061;
		public static final int sound_num49 = 0x7f050062;
		public static final int sound_num50 = 0x7f050063;
		public static final int sound_num51 = 0x7f050064;
		public static final int sound_num52 = 0x7f050065;
		public static final int sound_num53 = 0x7f050066;
		public static final int sound_num54 = 0x7f050067;
		public static final int sound_num55 = 0x7f050068;
		public static final int sound_num56 = 0x7f050069;
		public static final int sound_num57 = 0x7f05006a;
		public static final int sound_num58 = 0x7f05006b;
		public static final int sound_num59 = 0x7f05006c;
		public static final int sound_num60 = 0x7f05006d;
		public static final int sound_num61 = 0x7f05006e;
		public static final int sound_num62 = 0x7f05006f;
		public static final int sound_num63 = 0x7f050070;
		public static final int sound_num64 = 0x7f050071;
		public static final int sound_num65 = 0x7f050072;
		public static final int sound_num66 = 0x7f050073;
		public static final int sound_num67 = 0x7f050074;
		public static final int sound_num68 = 0x7f050075;
		public static final int sound_num69 = 0x7f050076;
		public static final int sound_num70 = 0x7f050077;
		public static final int sound_num71 = 0x7f050078;
		public static final int sound_num72 = 0x7f050079;
		public static final int sound_num73 = 0x7f05007a;
		public static final int sound_num74 = 0x7f05007b;
		public static final int sound_num75 = 0x7f05007c;
		public static final int sound_num76 = 0x7f05007d;
		public static final int sound_num77 = 0x7f05007e;
		public static final int sound_num78 = 0x7f05007f;
		public static final int sound_num79 = 0x7f050080;
		public static final int sound_num80 = 0x7f050081;
		public static final int sound_num81 = 0x7f050082;
		public static final int sound_num82 = 0x7f050083;
		public static final int sound_num83 = 0x7f050084;
		public static final int sound_num84 = 0x7f050085;
		public static final int sound_num85 = 0x7f050086;
		public static final int sound_num86 = 0x7f050087;
		public static final int sound_num87 = 0x7f050088;
		public static final int sound_num88 = 0x7f050089;
		public static final int sound_num89 = 0x7f05008a;
		public static final int sound_num90 = 0x7f05008b;
		public static final int sound_num91 = 0x7f05008c;
		public static final int sound_num92 = 0x7f05008d;
		public static final int sound_num93 = 0x7f05008e;
		public static final int sound_num94 = 0x7f05008f;
		public static final int sound_num95 = 0x7f050090;
		public static final int sound_num96 = 0x7f050091;
		public static final int sound_num97 = 0x7f050092;
		public static final int sound_num98 = 0x7f050093;
		public static final int sound_num99 = 0x7f050094;
		public static final int sound_numof = 0x7f050095;
		public static final int sound_overplus = 0x7f050096;
		public static final int sound_repeat_eachgroup = 0x7f050097;
		public static final int sound_second = 0x7f050098;
		public static final int sound_second01 = 0x7f050099;
		public static final int sound_second02 = 0x7f05009a;
		public static final int sound_secondgroup = 0x7f05009b;
		public static final int sound_sixthgroup = 0x7f05009c;
		public static final int sound_start = 0x7f05009d;
		public static final int sound_thirdgroup = 0x7f05009e;
		public static final int sound_tofinish = 0x7f05009f;
		public static final int sound_youfinishtrain_great = 0x7f0500a0;
		public static final int sport_train_ad_video = 0x7f0500a1;
		public static final int sportq_video = 0x7f0500a2;
	}

	public static final class layout {
		public static final int act_finish_layout=0x7f030000;
		public static final int activity_qr_scan=0x7f030001;
		public static final int add_sport_type=0x7f030002;
		public static final int album_image_preview_edit=0x7f030003;
		public static final int all_train_list=0x7f030004;
		public static final int bing_mobile=0x7f030005;
		public static final int blank=0x7f030006;
		public static final int calendar_allsport=0x7f030007;
		public static final int calendar_allsport_listhead=0x7f030008;
		public static final int calendar_allsport_styleitem=0x7f030009;
		public static final int calendar_allsport_viewpageritem=0x7f03000a;
		public static final int calendar_allsporttwo=0x7f03000b;
		public static final int calendar_allsportviewabscissa=0x7f03000c;
		public static final int calendar_allsportviewprogress=0x7f03000d;
		public static final int calendar_allsportviewprogress1=0x7f03000e;
		public static final int calendar_allsportviewprogress2=0x7f03000f;
		public static final int calendar_display=0x7f030010;
		public static final int calendar_display_header=0x7f030011;
		public static final int calendar_head_tab=0x7f030012;
		public static final int calendar_sport_record=0x7f030013;
		public static final int calendar_sport_record_item=0x7f030014;
		public static final int calendar_weight_record=0x7f030015;
		public static final int cd_user_allfriend_list=0x7f030016;
		public static final int change_bg_img=0x7f030017;
		public static final int change_mobilebind=0x7f030018;
		public static final int chat_activity=0x7f030019;
		public static final int chat_card_receive_item=0x7f03001a;
		public static final int chat_card_send_item=0x7f03001b;
		public static final int chat_image_receive_item=0x7f03001c;
		public static final int chat_image_send_item=0x7f03001d;
		public static final int chat_receive_item=0x7f03001e;
		public static final int chat_send_item=0x7f03001f;
		public static final int chat_send_receive_item=0x7f030020;
		public static final int chat_sport_card=0x7f030021;
		public static final int chat_sport_card_dialog_f=0x7f030022;
		public static final int chat_sport_card_dialog_s=0x7f030023;
		public static final int chat_sport_comeon=0x7f030024;
		public static final int chat_text_receive_item=0x7f030025;
		public static final int chat_text_send_item=0x7f030026;
		public static final int chat_voice_receive_item=0x7f030027;
		public static final int chat_voice_send_item=0x7f030028;
		public static final int chatting_listview_footer=0x7f030029;
		public static final int chatting_listview_header=0x7f03002a;
		public static final int chatting_share_card=0x7f03002b;
		public static final int choice_lately_layout=0x7f03002c;
		public static final int choise_album_image=0x7f03002d;
		public static final int choise_album_video=0x7f03002e;
		public static final int choise_calorie_dialog=0x7f03002f;
		public static final int choise_distance_dialog=0x7f030030;
		public static final int choise_img_from_album_item=0x7f030031;
		public static final int choise_type_icon=0x7f030032;
		public static final int choose_city=0x7f030033;
		public static final int choose_group=0x7f030034;
		public static final int choose_group_itms=0x7f030035;
		public static final int choose_pro_item=0x7f030036;
		public static final int choose_sport_icon_new=0x7f030037;
		public static final int choose_sport_icon_new2=0x7f030038;
		public static final int choose_sportof=0x7f030039;
		public static final int chooseprovince=0x7f03003a;
		public static final int clip_picture=0x7f03003b;
		public static final int codoon_auth=0x7f03003c;
		public static final int comment=0x7f03003d;
		public static final int common_datetime=0x7f03003e;
		public static final int course_item_train=0x7f03003f;
		public static final int course_main=0x7f030040;
		public static final int course_main_item01=0x7f030041;
		public static final int course_main_item02=0x7f030042;
		public static final int course_media_pause=0x7f030043;
		public static final int custom_icon=0x7f030044;
		public static final int dialog_activity=0x7f030045;
		public static final int dialog_see_tv=0x7f030046;
		public static final int dialogdemo=0x7f030047;
		public static final int dynamic_release=0x7f030048;
		public static final int dynamic_release_bottom=0x7f030049;
		public static final int dynamic_topic_item=0x7f03004a;
		public static final int edit_data=0x7f03004b;
		public static final int edit_data_info=0x7f03004c;
		public static final int expression_cell=0x7f03004d;
		public static final int filter_blank=0x7f03004e;
		public static final int filter_layout=0x7f03004f;
		public static final int find_course_landscape=0x7f030050;
		public static final int find_course_layout=0x7f030051;
		public static final int find_course_portrait=0x7f030052;
		public static final int find_course_vs_preview=0x7f030053;
		public static final int find_finished_course=0x7f030054;
		public static final int find_intro_layout=0x7f030055;
		public static final int find_list_headview=0x7f030056;
		public static final int find_no_join=0x7f030057;
		public static final int find_no_join_headview=0x7f030058;
		public static final int find_plan_info_item_img_layout=0x7f030059;
		public static final int find_protrait_preview_cross=0x7f03005a;
		public static final int find_take_a_rest_layout=0x7f03005b;
		public static final int find_train_course_item=0x7f03005c;
		public static final int follow_fans=0x7f03005d;
		public static final int footer=0x7f03005e;
		public static final int forget_password=0x7f03005f;
		public static final int forgetpassword=0x7f030060;
		public static final int function_linearlayout_view=0x7f030061;
		public static final int garmin_items=0x7f030062;
		public static final int gets_verification_code=0x7f030063;
		public static final int global_dialog_tpl=0x7f030064;
		public static final int going_info=0x7f030065;
		public static final int grid_item=0x7f030066;
		public static final int group_chat_info=0x7f030067;
		public static final int group_chat_item01=0x7f030068;
		public static final int group_chat_user_item_layout=0x7f030069;
		public static final int group_friend_layout=0x7f03006a;
		public static final int guide_cervix_report=0x7f03006b;
		public static final int guide_cervix_sports_shape=0x7f03006c;
		public static final int guide_cervix_userinfo=0x7f03006d;
		public static final int guide_choose=0x7f03006e;
		public static final int guide_choose_icon=0x7f03006f;
		public static final int guide_dynamic=0x7f030070;
		public static final int guide_dynamic_4=0x7f030071;
		public static final int guide_editioncheckver=0x7f030072;
		public static final int guide_fine=0x7f030073;
		public static final int guide_mine=0x7f030074;
		public static final int guide_mine_min=0x7f030075;
		public static final int guide_mine_search=0x7f030076;
		public static final int guide_my_ranking=0x7f030077;
		public static final int guide_priletter=0x7f030078;
		public static final int guide_rankchat=0x7f030079;
		public static final int horizontal_more_img_layout=0x7f03007a;
		public static final int host_event_info=0x7f03007b;
		public static final int hot_event_item=0x7f03007c;
		public static final int hot_tab_activity=0x7f03007d;
		public static final int hot_tab_item=0x7f03007e;
		public static final int hot_tab_item2=0x7f03007f;
		public static final int img_layout=0x7f030080;
		public static final int invite_list_item=0x7f030081;
		public static final int issue_new_fragment=0x7f030082;
		public static final int issue_new_item=0x7f030083;
		public static final int item_listview=0x7f030084;
		public static final int item_train_details=0x7f030085;
		public static final int keep_time_dialog=0x7f030086;
		public static final int like=0x7f030087;
		public static final int like_head=0x7f030088;
		public static final int like_head2=0x7f030089;
		public static final int like_sport_type_item=0x7f03008a;
		public static final int likelist=0x7f03008b;
		public static final int list_view_layout=0x7f03008c;
		public static final int loader_icon_layout=0x7f03008d;
		public static final int location=0x7f03008e;
		public static final int login=0x7f03008f;
		public static final int login_affirm_dialog=0x7f030090;
		public static final int login_or_regisiter_choise=0x7f030091;
		public static final int main_blank=0x7f030092;
		public static final int main_fragment_activity=0x7f030093;
		public static final int mainsptinfo_clock=0x7f030094;
		public static final int maybe_interested_friend=0x7f030095;
		public static final int mecool_toolbar=0x7f030096;
		public static final int mine_fragment=0x7f030097;
		public static final int mobile_info_affirm_dialog=0x7f030098;
		public static final int more_priture_show=0x7f030099;
		public static final int my_single_train_details=0x7f03009a;
		public static final int near_spt_place_item=0x7f03009b;
		public static final int nearby_people_popwindow=0x7f03009c;
		public static final int new_all_lev_item=0x7f03009d;
		public static final int new_find_title_layout=0x7f03009e;
		public static final int new_hot_item=0x7f03009f;
		public static final int new_main_single_img_layout=0x7f0300a0;
		public static final int new_main_single_img_video_layout=0x7f0300a1;
		public static final int new_main_spt_time_layout=0x7f0300a2;
		public static final int new_main_spt_time_mid=0x7f0300a3;
		public static final int new_main_spt_time_video_layout=0x7f0300a4;
		public static final int new_main_spt_time_video_mid=0x7f0300a5;
		public static final int new_main_view=0x7f0300a6;
		public static final int new_record_item=0x7f0300a7;
		public static final int new_setting=0x7f0300a8;
		public static final int new_sport_info_layout=0x7f0300a9;
		public static final int new_sport_info_video_layout=0x7f0300aa;
		public static final int new_sport_type_item=0x7f0300ab;
		public static final int new_sport_type_item_new=0x7f0300ac;
		public static final int next_sport_record=0x7f0300ad;
		public static final int not_work_layout=0x7f0300ae;
		public static final int operate_execute_dialog=0x7f0300af;
		public static final int other_app_layout=0x7f0300b0;
		public static final int personal_head=0x7f0300b1;
		public static final int personal_homepage=0x7f0300b2;
		public static final int phone_book=0x7f0300b3;
		public static final int phone_book_item=0x7f0300b4;
		public static final int phonebook_head=0x7f0300b5;
		public static final int phonebook_head_item=0x7f0300b6;
		public static final int picture_filter=0x7f0300b7;
		public static final int place_details=0x7f0300b8;
		public static final int placedetilesheadermap=0x7f0300b9;
		public static final int planto_site_list_head=0x7f0300ba;
		public static final int planto_site_list_item=0x7f0300bb;
		public static final int preview_issue_pictue=0x7f0300bc;
		public static final int pri_letter_list=0x7f0300bd;
		public static final int primsg_list=0x7f0300be;
		public static final int primsg_list_item=0x7f0300bf;
		public static final int pro_dialog=0x7f0300c0;
		public static final int pub_image_preview=0x7f0300c1;
		public static final int publish_edit_pop=0x7f0300c2;
		public static final int pwd_reset=0x7f0300c3;
		public static final int rankinf_list_layout=0x7f0300c4;
		public static final int ranking_like_item=0x7f0300c5;
		public static final int ranking_list_headview=0x7f0300c6;
		public static final int ranking_list_item=0x7f0300c7;
		public static final int ranking_set_layout=0x7f0300c8;
		public static final int recoder_progress=0x7f0300c9;
		public static final int recom_train_plan=0x7f0300ca;
		public static final int record_sport_data=0x7f0300cb;
		public static final int reg_recom_spt_friend=0x7f0300cc;
		public static final int reg_recom_spt_friend_item=0x7f0300cd;
		public static final int reg_recom_spt_friend_showimage=0x7f0300ce;
		public static final int regisiter_dialog=0x7f0300cf;
		public static final int register=0x7f0300d0;
		public static final int register_second=0x7f0300d1;
		public static final int right_concerns_fans_view=0x7f0300d2;
		public static final int right_view_item=0x7f0300d3;
		public static final int right_view_item01=0x7f0300d4;
		public static final int search_dialog=0x7f0300d5;
		public static final int search_result=0x7f0300d6;
		public static final int search_result_item=0x7f0300d7;
		public static final int search_topic=0x7f0300d8;
		public static final int search_topic_result=0x7f0300d9;
		public static final int searchfriends=0x7f0300da;
		public static final int searchfriends_head=0x7f0300db;
		public static final int select_friend_item=0x7f0300dc;
		public static final int select_nearby_friends=0x7f0300dd;
		public static final int select_nearby_friends_item=0x7f0300de;
		public static final int select_partner=0x7f0300df;
		public static final int select_share_card_adp=0x7f0300e0;
		public static final int send_sina=0x7f0300e1;
		public static final int share_dialog=0x7f0300e2;
		public static final int share_dialog_item01=0x7f0300e3;
		public static final int share_dialog_item02=0x7f0300e4;
		public static final int share_set=0x7f0300e5;
		public static final int show_all_priture=0x7f0300e6;
		public static final int show_all_priture_item=0x7f0300e7;
		public static final int show_bind_email=0x7f0300e8;
		public static final int show_gallery=0x7f0300e9;
		public static final int single_train_details=0x7f0300ea;
		public static final int single_train_play=0x7f0300eb;
		public static final int single_train_teach_item01=0x7f0300ec;
		public static final int single_train_teach_item02=0x7f0300ed;
		public static final int single_train_teach_item03=0x7f0300ee;
		public static final int single_train_teach_item04=0x7f0300ef;
		public static final int single_train_teach_item05=0x7f0300f0;
		public static final int single_trian_play_item01=0x7f0300f1;
		public static final int site_register_or_plan=0x7f0300f2;
		public static final int site_register_or_plan_item=0x7f0300f3;
		public static final int sport_guide=0x7f0300f4;
		public static final int sport_guide_item=0x7f0300f5;
		public static final int sport_info_list_item=0x7f0300f6;
		public static final int sport_record_gridview=0x7f0300f7;
		public static final int sport_record_item=0x7f0300f8;
		public static final int sport_record_item_kalendar=0x7f0300f9;
		public static final int sport_record_layout=0x7f0300fa;
		public static final int sport_take_note=0x7f0300fb;
		public static final int sportq_about=0x7f0300fc;
		public static final int sportq_flag_icon_img_layout=0x7f0300fd;
		public static final int sportq_flag_item=0x7f0300fe;
		public static final int sportq_welcome_ad=0x7f0300ff;
		public static final int sports_calendar=0x7f030100;
		public static final int sports_calendar_fragment=0x7f030101;
		public static final int sports_calendar_fragment_item01=0x7f030102;
		public static final int sports_calendar_fragment_item02=0x7f030103;
		public static final int sports_calendar_fragment_item03=0x7f030104;
		public static final int sports_calendar_fragment_item04=0x7f030105;
		public static final int sportscalendar_details=0x7f030106;
		public static final int sportscalendar_item=0x7f030107;
		public static final int spt_like_item=0x7f030108;
		public static final int start_app=0x7f030109;
		public static final int tabview1=0x7f03010a;
		public static final int title_bar_onscroll=0x7f03010b;
		public static final int topic_find_hot=0x7f03010c;
		public static final int topic_find_item=0x7f03010d;
		public static final int topic_find_type=0x7f03010e;
		public static final int train_finish_vertical_screen=0x7f03010f;
		public static final int train_join_plan_screen=0x7f030110;
		public static final int train_join_plan_screen_item=0x7f030111;
		public static final int train_join_plan_screen_list_item=0x7f030112;
		public static final int train_joining_info=0x7f030113;
		public static final int train_joininginfo_item01=0x7f030114;
		public static final int train_joininginfo_item02=0x7f030115;
		public static final int train_joininginfo_item03=0x7f030116;
		public static final int train_joininginfo_item03_item=0x7f030117;
		public static final int train_joininginfo_item04=0x7f030118;
		public static final int train_not_join_item01=0x7f030119;
		public static final int train_not_join_item02=0x7f03011a;
		public static final int train_not_join_plain=0x7f03011b;
		public static final int train_not_join_plan_item02=0x7f03011c;
		public static final int train_plan_collection=0x7f03011d;
		public static final int train_plan_collection_item=0x7f03011e;
		public static final int train_plan_collection_item01=0x7f03011f;
		public static final int train_play_horizontal_screen=0x7f030120;
		public static final int train_progress=0x7f030121;
		public static final int train_tab_lp_item=0x7f030122;
		public static final int train_video_teach=0x7f030123;
		public static final int trends=0x7f030124;
		public static final int trends_item=0x7f030125;
		public static final int umeng_common_download_notification=0x7f030126;
		public static final int umeng_update_dialog=0x7f030127;
		public static final int update_version_activity=0x7f030128;
		public static final int user_allfriend_list=0x7f030129;
		public static final int user_define_hot_listview_header=0x7f03012a;
		public static final int user_define_listview_footer=0x7f03012b;
		public static final int user_define_listview_header=0x7f03012c;
		public static final int user_define_main_listview_header=0x7f03012d;
		public static final int user_img_layout=0x7f03012e;
		public static final int user_nearby_people_item=0x7f03012f;
		public static final int user_nearby_people_list=0x7f030130;
		public static final int vertical_more_img_layout=0x7f030131;
		public static final int video_general_item=0x7f030132;
		public static final int video_play_oldapi=0x7f030133;
		public static final int video_preview=0x7f030134;
		public static final int video_preview_item=0x7f030135;
		public static final int video_recorder_bottom_layout=0x7f030136;
		public static final int video_recorder_layout=0x7f030137;
		public static final int watermark_camera=0x7f030138;
		public static final int watermark_camera01=0x7f030139;
		public static final int watermark_library=0x7f03013a;
		public static final int watermark_library_item=0x7f03013b;
		public static final int web_layout=0x7f03013c;
		public static final int winnerslist=0x7f03013d;
		public static final int winnerslist_item=0x7f03013e;
		public static final int write_perinfo=0x7f03013f;
	}

	public static final class integer {
		public static final int google_play_services_version = 0x7f0b0000;
	}

	public static final class id {
		public static final int Calendar_Sport_ItemCopy=0x7f0a00d8;
		public static final int Calendar_Sport_ItemImage=0x7f0a00d6;
		public static final int Calendar_Sport_ItemNum=0x7f0a00d7;
		public static final int Calendar_Sportgridview=0x7f0a00bd;
		public static final int FILL=0x7f0a002b;
		public static final int ImageViewSportViewIcon=0x7f0a0093;
		public static final int Interest_friend=0x7f0a07c0;
		public static final int Interest_friend_arrow=0x7f0a07c2;
		public static final int Interest_friend_text=0x7f0a07c1;
		public static final int Join_Topic=0x7f0a04d7;
		public static final int Join_Topic_line=0x7f0a04d8;
		public static final int LinearButton=0x7f0a0437;
		public static final int RealByFoot=0x7f0a00ce;
		public static final int RealTrain=0x7f0a00c7;
		public static final int RealWeight=0x7f0a00c1;
		public static final int RealaThemeIntroduction=0x7f0a04db;
		public static final int RelaTable=0x7f0a0099;
		public static final int RelativeExpandOrPackup=0x7f0a04e0;
		public static final int SCROLLER_ID=0x7f0a0390;
		public static final int STROKE=0x7f0a002c;
		public static final int Time_Registration=0x7f0a02d0;
		public static final int UserHeadImage=0x7f0a0a25;
		public static final int Winnerslist_toolbar=0x7f0a0a21;
		public static final int about_btn=0x7f0a063e;
		public static final int acceleration_finish=0x7f0a0995;
		public static final int account_number_empower_hint=0x7f0a062a;
		public static final int act_com_hint=0x7f0a0852;
		public static final int act_com_layout=0x7f0a0850;
		public static final int act_img=0x7f0a005c;
		public static final int act_info_icon=0x7f0a084f;
		public static final int act_layout=0x7f0a084a;
		public static final int act_name=0x7f0a084c;
		public static final int act_node_layout=0x7f0a0994;
		public static final int act_num=0x7f0a005d;
		public static final int act_round_pro=0x7f0a0991;
		public static final int act_sec=0x7f0a084d;
		public static final int act_type=0x7f0a0853;
		public static final int act_type_line=0x7f0a0849;
		public static final int act_v_line=0x7f0a0851;
		public static final int action_bar=0x7f0a006f;
		public static final int action_bar_bg=0x7f0a089f;
		public static final int action_bar_layout=0x7f0a06fb;
		public static final int action_num=0x7f0a0946;
		public static final int action_tab_bg=0x7f0a05ec;
		public static final int add__btn=0x7f0a04eb;
		public static final int add_comment_layout=0x7f0a01fa;
		public static final int add_dynamic_state_img=0x7f0a036a;
		public static final int add_lately_img=0x7f0a036c;
		public static final int add_lately_layout=0x7f0a036b;
		public static final int add_like_layout=0x7f0a05cf;
		public static final int add_sport_type_name=0x7f0a006b;
		public static final int add_sport_type_view=0x7f0a006a;
		public static final int add_up_step=0x7f0a089b;
		public static final int addres_book_list=0x7f0a06a0;
		public static final int address_book_layout=0x7f0a06a5;
		public static final int address_book_listitem=0x7f0a06a2;
		public static final int address_book_title=0x7f0a069b;
		public static final int address_icon=0x7f0a069d;
		public static final int adjust_height=0x7f0a0029;
		public static final int adjust_width=0x7f0a002a;
		public static final int admoni=0x7f0a0908;
		public static final int affirm=0x7f0a06e7;
		public static final int afterDescendants=0x7f0a0056;
		public static final int again_send_btn=0x7f0a05d6;
		public static final int album_image=0x7f0a0a19;
		public static final int album_img_item_layout=0x7f0a039a;
		public static final int album_video=0x7f0a0a06;
		public static final int alearly_exist_id_login_btn=0x7f0a075d;
		public static final int all=0x7f0a0053;
		public static final int all_act_time=0x7f0a0841;
		public static final int all_count_num=0x7f0a02f8;
		public static final int all_hori_progress=0x7f0a02fb;
		public static final int all_item=0x7f0a07e2;
		public static final int all_items=0x7f0a01ca;
		public static final int all_items_bg=0x7f0a01c9;
		public static final int all_items_t=0x7f0a01c8;
		public static final int all_ll=0x7f0a0462;
		public static final int all_pri_list=0x7f0a0807;
		public static final int all_rank_rl=0x7f0a0153;
		public static final int all_rank_rl_not=0x7f0a0150;
		public static final int all_rl=0x7f0a0583;
		public static final int all_share=0x7f0a0456;
		public static final int all_sport_count_layout=0x7f0a02ad;
		public static final int all_step_time=0x7f0a02fd;
		public static final int all_train_hint=0x7f0a0075;
		public static final int all_train_list_title=0x7f0a0074;
		public static final int all_view_rl=0x7f0a04a5;
		public static final int all_view_scroll=0x7f0a048c;
		public static final int allfriend_text=0x7f0a0587;
		public static final int allfriend_text01=0x7f0a0589;
		public static final int allfriend_text02=0x7f0a058b;
		public static final int allsport_title=0x7f0a007f;
		public static final int allspt_tv=0x7f0a019b;
		public static final int alltrain_layout=0x7f0a0949;
		public static final int already_number=0x7f0a075e;
		public static final int always=0x7f0a003d;
		public static final int alwaysScroll=0x7f0a0022;
		public static final int and_who_hint=0x7f0a027d;
		public static final int and_who_icon=0x7f0a027c;
		public static final int and_who_icon_layout=0x7f0a027b;
		public static final int and_who_layout=0x7f0a027a;
		public static final int animation=0x7f0a0054;
		public static final int anyRtl=0x7f0a0049;
		public static final int arrow_hint=0x7f0a08f8;
		public static final int arrow_img=0x7f0a05c6;
		public static final int arrow_tv=0x7f0a038c;
		public static final int atres_text=0x7f0a0694;
		public static final int atres_text_layout=0x7f0a0693;
		public static final int attention_layout=0x7f0a06af;
		public static final int authentication_icon=0x7f0a011d;
		public static final int authentication_receive_icon=0x7f0a0119;
		public static final int authority_dec=0x7f0a012d;
		public static final int authority_image=0x7f0a012c;
		public static final int auto=0x7f0a003a;
		public static final int auto_focus=0x7f0a0000;
		public static final int autograph=0x7f0a02a4;
		public static final int avoid_disturbing=0x7f0a0115;
		public static final int avtivity_friends_layout=0x7f0a051e;
		public static final int axis_diaital_date=0x7f0a0518;
		public static final int axis_diaital_time=0x7f0a0517;
		public static final int back_btn=0x7f0a0880;
		public static final int back_tv=0x7f0a06e8;
		public static final int beforeDescendants=0x7f0a0057;
		public static final int bg_all=0x7f0a04b2;
		public static final int bg_all_d=0x7f0a04ae;
		public static final int bg_calendarimg=0x7f0a0432;
		public static final int bg_l=0x7f0a04b3;
		public static final int bg_l_d=0x7f0a04af;
		public static final int bg_mus_btn=0x7f0a0241;
		public static final int bg_r=0x7f0a04b4;
		public static final int bg_r_d=0x7f0a04b0;
		public static final int bg_seekbar=0x7f0a0242;
		public static final int bg_text=0x7f0a0243;
		public static final int bg_z=0x7f0a04b5;
		public static final int bg_z_d=0x7f0a04b1;
		public static final int bindEmail_layout=0x7f0a0380;
		public static final int bind_mail_warm=0x7f0a037d;
		public static final int bind_mobile_hint=0x7f0a00eb;
		public static final int bind_status=0x7f0a0667;
		public static final int bind_status2=0x7f0a0674;
		public static final int bind_status3=0x7f0a066f;
		public static final int bind_up2=0x7f0a065e;
		public static final int bind_xm2=0x7f0a0659;
		public static final int bindtips_tv=0x7f0a0383;
		public static final int bindtips_tv2=0x7f0a0384;
		public static final int bing_mobile_title=0x7f0a0077;
		public static final int black_layout=0x7f0a0842;
		public static final int black_screen=0x7f0a0a16;
		public static final int blank_layout=0x7f0a007b;
		public static final int blind_flange_layout=0x7f0a007d;
		public static final int blocksDescendants=0x7f0a0058;
		public static final int blurred_image=0x7f0a075c;
		public static final int botoom_layout=0x7f0a0485;
		public static final int bottom_bar=0x7f0a006d;
		public static final int bottom_bar_height=0x7f0a0a1a;
		public static final int bottom_bar_layout=0x7f0a0189;
		public static final int bottom_bar_layout01=0x7f0a09f4;
		public static final int bottom_layout=0x7f0a00ee;
		public static final int bottom_mask=0x7f0a0067;
		public static final int bottom_tou_rl=0x7f0a056f;
		public static final int bottom_tv=0x7f0a00f0;
		public static final int btnNow_Experience=0x7f0a0438;
		public static final int btn_addCmt=0x7f0a01fc;
		public static final int btn_layout=0x7f0a07ed;
		public static final int by_comment_choise_image=0x7f0a0606;
		public static final int by_comment_choise_layout=0x7f0a0605;
		public static final int by_comment_layout=0x7f0a0604;
		public static final int by_like_choise_image=0x7f0a0609;
		public static final int by_like_choise_layout=0x7f0a0608;
		public static final int by_like_layout=0x7f0a0607;
		public static final int by_mention_choise_image=0x7f0a060c;
		public static final int by_mention_choise_layout=0x7f0a060b;
		public static final int by_mention_layout=0x7f0a060a;
		public static final int cache_btn=0x7f0a0793;
		public static final int cache_train_btn=0x7f0a0838;
		public static final int calden_main=0x7f0a042c;
		public static final int calendar_allsporttwo=0x7f0a0098;
		public static final int calendar_contuin_num=0x7f0a08b3;
		public static final int calendar_contuin_total_num=0x7f0a08b4;
		public static final int calendar_date_row=0x7f0a08b5;
		public static final int calendar_details_info_layout=0x7f0a08f0;
		public static final int calendar_fragment_add=0x7f0a08c1;
		public static final int calendar_item02_add=0x7f0a08c2;
		public static final int calendar_item02_date=0x7f0a08b6;
		public static final int calendar_title_l=0x7f0a00a0;
		public static final int calendar_title_row=0x7f0a08e9;
		public static final int calendar_title_tab=0x7f0a00a2;
		public static final int calendar_title_tab_text=0x7f0a00a3;
		public static final int calorie=0x7f0a02ba;
		public static final int calorie_et=0x7f0a0192;
		public static final int calorie_face=0x7f0a074d;
		public static final int calorie_hint=0x7f0a074e;
		public static final int calorie_img=0x7f0a005e;
		public static final int calorie_layout=0x7f0a02b9;
		public static final int calorie_min_action=0x7f0a094e;
		public static final int calorie_num=0x7f0a005f;
		public static final int calorie_text=0x7f0a02bb;
		public static final int calorie_view=0x7f0a074f;
		public static final int camera_icon=0x7f0a0a04;
		public static final int camera_overturn=0x7f0a0a17;
		public static final int camera_overturn_layout=0x7f0a0a09;
		public static final int cancel=0x7f0a0506;
		public static final int cancel_hint=0x7f0a018c;
		public static final int cancel_share_dialog=0x7f0a07ee;
		public static final int cancle=0x7f0a06e6;
		public static final int cancle_btn=0x7f0a02f1;
		public static final int capture_containter=0x7f0a0061;
		public static final int capture_crop_layout=0x7f0a0065;
		public static final int capture_preview=0x7f0a0063;
		public static final int capture_scan_line=0x7f0a0066;
		public static final int card_all_ll=0x7f0a0467;
		public static final int card_bottom_info=0x7f0a07eb;
		public static final int card_content=0x7f0a0278;
		public static final int card_icon=0x7f0a0277;
		public static final int card_icon_layout=0x7f0a0275;
		public static final int card_id=0x7f0a011f;
		public static final int card_imv=0x7f0a055e;
		public static final int card_name=0x7f0a011e;
		public static final int card_receive_id=0x7f0a011b;
		public static final int card_receive_name=0x7f0a011a;
		public static final int card_receive_user_icon=0x7f0a0118;
		public static final int card_tv=0x7f0a055f;
		public static final int card_user_icon=0x7f0a011c;
		public static final int card_user_name=0x7f0a07e8;
		public static final int carefully_chosen_image=0x7f0a0131;
		public static final int cd_point=0x7f0a0878;
		public static final int cdn_auth=0x7f0a01f5;
		public static final int cdn_toolbar=0x7f0a01f4;
		public static final int celendar_col_icon=0x7f0a08b0;
		public static final int celendar_col_num=0x7f0a08b1;
		public static final int celendar_course_choise_image=0x7f0a00aa;
		public static final int celendar_course_chose_layout=0x7f0a00a9;
		public static final int celendar_course_icon=0x7f0a00a7;
		public static final int celendar_course_layout=0x7f0a00a5;
		public static final int celendar_course_title=0x7f0a00a8;
		public static final int celendar_display_list=0x7f0a00a1;
		public static final int celendar_item02_content=0x7f0a08b9;
		public static final int celendar_item02_dateinfo=0x7f0a08bb;
		public static final int celendar_item02_dateinfo_l=0x7f0a08ba;
		public static final int celendar_item02_gudong=0x7f0a08bd;
		public static final int celendar_item02_icon=0x7f0a08b7;
		public static final int celendar_item02_line=0x7f0a08c0;
		public static final int celendar_item02_row=0x7f0a08bf;
		public static final int celendar_item02_text=0x7f0a08be;
		public static final int celendar_item02_title=0x7f0a08b8;
		public static final int celendar_item04__layout=0x7f0a08ed;
		public static final int celendar_item04_choise_image=0x7f0a08ee;
		public static final int celendar_item04_icon=0x7f0a08eb;
		public static final int celendar_item04_l=0x7f0a08ea;
		public static final int celendar_item04_title=0x7f0a08ec;
		public static final int celendar_km_icon=0x7f0a08ae;
		public static final int celendar_km_num=0x7f0a08af;
		public static final int celendar_month=0x7f0a08c4;
		public static final int celendar_month_date1=0x7f0a08cf;
		public static final int celendar_month_date1_l=0x7f0a08cc;
		public static final int celendar_month_date1l=0x7f0a08cd;
		public static final int celendar_month_date1r=0x7f0a08ce;
		public static final int celendar_month_date2=0x7f0a08d4;
		public static final int celendar_month_date2_l=0x7f0a08d1;
		public static final int celendar_month_date2l=0x7f0a08d2;
		public static final int celendar_month_date2r=0x7f0a08d3;
		public static final int celendar_month_date3=0x7f0a08d9;
		public static final int celendar_month_date3_l=0x7f0a08d6;
		public static final int celendar_month_date3l=0x7f0a08d7;
		public static final int celendar_month_date3r=0x7f0a08d8;
		public static final int celendar_month_date4=0x7f0a08de;
		public static final int celendar_month_date4_l=0x7f0a08db;
		public static final int celendar_month_date4l=0x7f0a08dc;
		public static final int celendar_month_date4r=0x7f0a08dd;
		public static final int celendar_month_date5=0x7f0a08e3;
		public static final int celendar_month_date5_l=0x7f0a08e0;
		public static final int celendar_month_date5l=0x7f0a08e1;
		public static final int celendar_month_date5r=0x7f0a08e2;
		public static final int celendar_month_date6=0x7f0a08e8;
		public static final int celendar_month_date6_l=0x7f0a08e5;
		public static final int celendar_month_date6l=0x7f0a08e6;
		public static final int celendar_month_date6r=0x7f0a08e7;
		public static final int celendar_month_date7=0x7f0a08ca;
		public static final int celendar_month_date7_l=0x7f0a08c7;
		public static final int celendar_month_date7l=0x7f0a08c8;
		public static final int celendar_month_date7r=0x7f0a08c9;
		public static final int celendar_month_row=0x7f0a08c3;
		public static final int celendar_month_week=0x7f0a08c5;
		public static final int celendar_sport_clock_in=0x7f0a08a4;
		public static final int celendar_sport_clockfill_l=0x7f0a08a5;
		public static final int celendar_sport_date_row=0x7f0a08a8;
		public static final int celendar_sport_delete_clockfill=0x7f0a08a6;
		public static final int celendar_sport_delete_l=0x7f0a08a7;
		public static final int celendar_sport_list=0x7f0a08a3;
		public static final int celendar_sport_num=0x7f0a08a9;
		public static final int celendar_sport_text=0x7f0a08aa;
		public static final int celendar_time_icon=0x7f0a08ac;
		public static final int celendar_time_num=0x7f0a08ad;
		public static final int celendar_walk_choise=0x7f0a00af;
		public static final int celendar_walk_choise_layout=0x7f0a00ae;
		public static final int celendar_walk_icon=0x7f0a00ac;
		public static final int celendar_walk_layout=0x7f0a00ab;
		public static final int celendar_walk_target=0x7f0a00b2;
		public static final int celendar_walk_target_l=0x7f0a00b1;
		public static final int celendar_walk_target_more=0x7f0a00b3;
		public static final int celendar_walk_title=0x7f0a00ad;
		public static final int celendar_week_date1=0x7f0a08cb;
		public static final int celendar_week_date2=0x7f0a08d0;
		public static final int celendar_week_date3=0x7f0a08d5;
		public static final int celendar_week_date4=0x7f0a08da;
		public static final int celendar_week_date5=0x7f0a08df;
		public static final int celendar_week_date6=0x7f0a08e4;
		public static final int celendar_week_date7=0x7f0a08c6;
		public static final int celendar_weight_choise=0x7f0a00b8;
		public static final int celendar_weight_icon=0x7f0a00b5;
		public static final int celendar_weight_l=0x7f0a00b4;
		public static final int celendar_weight_layout=0x7f0a00b7;
		public static final int celendar_weight_title=0x7f0a00b6;
		public static final int center=0x7f0a004b;
		public static final int certification_img=0x7f0a0538;
		public static final int cervix_again=0x7f0a03df;
		public static final int cervix_body_size_text=0x7f0a03f4;
		public static final int cervix_imv=0x7f0a0558;
		public static final int cervix_info=0x7f0a03c5;
		public static final int cervix_info_bmi_number=0x7f0a03c6;
		public static final int cervix_info_bmi_state=0x7f0a03c7;
		public static final int cervix_info_height=0x7f0a0404;
		public static final int cervix_info_weight=0x7f0a00db;
		public static final int cervix_recommended_close=0x7f0a03e1;
		public static final int cervix_recommended_sptplain=0x7f0a03e0;
		public static final int cervix_report_bmi=0x7f0a03de;
		public static final int cervix_report_bmi_number=0x7f0a03cd;
		public static final int cervix_report_fat_number=0x7f0a03ca;
		public static final int cervix_report_height=0x7f0a03dd;
		public static final int cervix_report_metabolic_number=0x7f0a03d0;
		public static final int cervix_report_title=0x7f0a03d2;
		public static final int cervix_report_userimg=0x7f0a03d8;
		public static final int cervix_report_userphone_img=0x7f0a03d9;
		public static final int cervix_report_weight=0x7f0a03dc;
		public static final int cervix_report_year=0x7f0a03db;
		public static final int cervix_shape_tixin=0x7f0a03f5;
		public static final int cervix_shape_tixin_layout=0x7f0a03f6;
		public static final int cervix_sport_bmisate=0x7f0a03ce;
		public static final int cervix_sport_body_fat=0x7f0a03fd;
		public static final int cervix_sport_body_fitness=0x7f0a03fa;
		public static final int cervix_sport_body_lean=0x7f0a03f9;
		public static final int cervix_sport_body_obesity=0x7f0a03ff;
		public static final int cervix_sport_body_ordinary=0x7f0a03fc;
		public static final int cervix_sport_body_overweight=0x7f0a03fe;
		public static final int cervix_sport_body_strong=0x7f0a03f8;
		public static final int cervix_sport_body_superobesity=0x7f0a0400;
		public static final int cervix_sport_body_symmetry=0x7f0a03fb;
		public static final int cervix_sport_fatsate=0x7f0a03cb;
		public static final int cervix_sport_no=0x7f0a03e7;
		public static final int cervix_sport_no_dot=0x7f0a03e8;
		public static final int cervix_sport_no_layout=0x7f0a03e6;
		public static final int cervix_sport_no_text=0x7f0a03e9;
		public static final int cervix_sport_often=0x7f0a03ef;
		public static final int cervix_sport_often_dot=0x7f0a03d1;
		public static final int cervix_sport_often_layout=0x7f0a03ee;
		public static final int cervix_sport_often_text=0x7f0a03f0;
		public static final int cervix_sport_report_frequency=0x7f0a03d7;
		public static final int cervix_sport_shape_frequency=0x7f0a03e4;
		public static final int cervix_sport_shape_title=0x7f0a03e2;
		public static final int cervix_sport_sometime=0x7f0a03eb;
		public static final int cervix_sport_sometime_dot=0x7f0a03ec;
		public static final int cervix_sport_sometime_layout=0x7f0a03ea;
		public static final int cervix_sport_sometime_text=0x7f0a03ed;
		public static final int cervix_tv=0x7f0a0559;
		public static final int cervix_userinfo_title=0x7f0a0405;
		public static final int cha_img=0x7f0a04ad;
		public static final int cha_img_rl=0x7f0a04ab;
		public static final int chang_loader_icon=0x7f0a069a;
		public static final int change_img_bg=0x7f0a09d8;
		public static final int change_layout=0x7f0a0699;
		public static final int change_mobile_layout=0x7f0a00e8;
		public static final int change_mobilebind_title=0x7f0a00e9;
		public static final int change_save_bg=0x7f0a09da;
		public static final int changing_over_layout=0x7f0a0a10;
		public static final int chart=0x7f0a0096;
		public static final int chartColumns=0x7f0a009a;
		public static final int chartLine=0x7f0a009b;
		public static final int chart_Train=0x7f0a00c9;
		public static final int chart_Train_Progress=0x7f0a00ca;
		public static final int chart_Walk=0x7f0a00d0;
		public static final int chart_Walk_Progress=0x7f0a00d1;
		public static final int chart_line=0x7f0a0097;
		public static final int chart_line_weight=0x7f0a00c3;
		public static final int chart_pri=0x7f0a008e;
		public static final int chatIcon=0x7f0a09d2;
		public static final int chat_card_item_layout=0x7f0a0147;
		public static final int chat_delete_btn=0x7f0a0142;
		public static final int chat_delete_btn_layout=0x7f0a0141;
		public static final int chat_delete_view=0x7f0a014c;
		public static final int chat_edittext=0x7f0a00fb;
		public static final int chat_hint=0x7f0a06e9;
		public static final int chat_image_album_img=0x7f0a0124;
		public static final int chat_image_blind_flange=0x7f0a0126;
		public static final int chat_image_item_layout=0x7f0a0145;
		public static final int chat_image_msg_img=0x7f0a0125;
		public static final int chat_item_layout=0x7f0a0140;
		public static final int chat_last_msg_padding=0x7f0a014b;
		public static final int chat_layout=0x7f0a00ec;
		public static final int chat_loader_icon=0x7f0a017e;
		public static final int chat_more_layout=0x7f0a0101;
		public static final int chat_msg_text=0x7f0a0167;
		public static final int chat_receive_card_item_layout=0x7f0a013c;
		public static final int chat_receive_delete_btn=0x7f0a0135;
		public static final int chat_receive_delete_btn_layout=0x7f0a0134;
		public static final int chat_receive_delete_view=0x7f0a013e;
		public static final int chat_receive_image_blind_flange=0x7f0a0123;
		public static final int chat_receive_image_item_layout=0x7f0a013a;
		public static final int chat_receive_image_msg_img=0x7f0a0122;
		public static final int chat_receive_last_msg_padding=0x7f0a013d;
		public static final int chat_receive_layout=0x7f0a014e;
		public static final int chat_receive_text_item_layout=0x7f0a0139;
		public static final int chat_receive_voice_item_layout=0x7f0a013b;
		public static final int chat_receive_voice_layout=0x7f0a0168;
		public static final int chat_send_layout=0x7f0a014d;
		public static final int chat_sport_card_layout=0x7f0a0129;
		public static final int chat_sport_comeon_layout=0x7f0a012a;
		public static final int chat_text_item_layout=0x7f0a0144;
		public static final int chat_time=0x7f0a013f;
		public static final int chat_title_bg=0x7f0a00ed;
		public static final int chat_title_layout=0x7f0a0111;
		public static final int chat_user_name=0x7f0a0138;
		public static final int chat_voice_item_layout=0x7f0a0146;
		public static final int chat_voice_layout=0x7f0a016d;
		public static final int check_more_btn=0x7f0a0369;
		public static final int check_select_state=0x7f0a07d6;
		public static final int choise_album_img_layout=0x7f0a0197;
		public static final int choise_album_img_layout_in=0x7f0a09ef;
		public static final int choise_friend_layout=0x7f0a07dc;
		public static final int choise_friend_title=0x7f0a0180;
		public static final int choise_icon=0x7f0a018f;
		public static final int choise_layout=0x7f0a0072;
		public static final int choise_title=0x7f0a018e;
		public static final int choise_title_layout=0x7f0a018b;
		public static final int choiseimg_layout=0x7f0a06bd;
		public static final int chooose_type_listview=0x7f0a01e8;
		public static final int choose_city_listview=0x7f0a01ed;
		public static final int choose_city_listview2=0x7f0a01b6;
		public static final int choose_group=0x7f0a07cc;
		public static final int choose_group_rl=0x7f0a07cb;
		public static final int choose_spt_icon_title=0x7f0a01e7;
		public static final int chooseprovince_title=0x7f0a01ec;
		public static final int class_ll=0x7f0a0494;
		public static final int clear_all_btn=0x7f0a0291;
		public static final int clear_all_text=0x7f0a0582;
		public static final int clear_inputpwd=0x7f0a04f8;
		public static final int clear_inputuser=0x7f0a04f6;
		public static final int click_item_rl=0x7f0a06ed;
		public static final int click_no_search_text_rl=0x7f0a017f;
		public static final int clickable_layout01=0x7f0a0a0a;
		public static final int clickable_layout02=0x7f0a0a0d;
		public static final int clip_icon=0x7f0a0a02;
		public static final int clip_pic=0x7f0a01f0;
		public static final int clip_pic_layout=0x7f0a01ee;
		public static final int clip_pic_paint=0x7f0a01ef;
		public static final int cliping_handler_hint=0x7f0a06f7;
		public static final int cliping_hint=0x7f0a06f6;
		public static final int clipview=0x7f0a01f1;
		public static final int close_bt=0x7f0a09cf;
		public static final int close_btn=0x7f0a02f4;
		public static final int close_hint=0x7f0a0739;
		public static final int close_layout=0x7f0a0312;
		public static final int close_search_icon=0x7f0a0796;
		public static final int cm_icon_img=0x7f0a0164;
		public static final int cmt_face=0x7f0a01fd;
		public static final int cmt_fail_view=0x7f0a086f;
		public static final int cmt_layout=0x7f0a01f9;
		public static final int cmt_list=0x7f0a0202;
		public static final int cmt_tool=0x7f0a01f6;
		public static final int codoon_bind_status=0x7f0a0669;
		public static final int codoon_icon=0x7f0a0668;
		public static final int codoon_icon_per=0x7f0a02c9;
		public static final int codoon_layout=0x7f0a00e0;
		public static final int codoon_msg_count=0x7f0a066c;
		public static final int codoon_nosyn=0x7f0a066a;
		public static final int codoon_view=0x7f0a00e5;
		public static final int collection_introduction=0x7f0a097c;
		public static final int collection_left=0x7f0a0977;
		public static final int collection_list=0x7f0a0975;
		public static final int collection_name=0x7f0a097b;
		public static final int collection_share=0x7f0a0978;
		public static final int collection_title=0x7f0a0979;
		public static final int collection_title_l=0x7f0a0976;
		public static final int collection_title_line=0x7f0a097a;
		public static final int collection_train_plan=0x7f0a097d;
		public static final int collection_train_plan01=0x7f0a097e;
		public static final int color_image=0x7f0a06a3;
		public static final int color_title=0x7f0a06a4;
		public static final int com_date=0x7f0a09bc;
		public static final int com_hint=0x7f0a099c;
		public static final int com_img_layout01=0x7f0a099d;
		public static final int com_img_layout02=0x7f0a09ac;
		public static final int com_layout=0x7f0a099b;
		public static final int comment_ly=0x7f0a06c7;
		public static final int concerns_fanslist=0x7f0a0775;
		public static final int confirm=0x7f0a0507;
		public static final int confirm_btn=0x7f0a01f2;
		public static final int confirm_layout=0x7f0a0a08;
		public static final int copy_link_hint=0x7f0a0803;
		public static final int copy_link_icon=0x7f0a0802;
		public static final int copy_link_layout=0x7f0a0801;
		public static final int count_hint=0x7f0a067f;
		public static final int count_num=0x7f0a02f7;
		public static final int countdown=0x7f0a0845;
		public static final int countdown_hint=0x7f0a010e;
		public static final int course_coach=0x7f0a061d;
		public static final int course_coach_arrowhead=0x7f0a0620;
		public static final int course_coach_layout=0x7f0a061f;
		public static final int course_coach_status=0x7f0a0621;
		public static final int course_layout=0x7f0a02f6;
		public static final int course_main_item_line=0x7f0a0238;
		public static final int course_main_item_title=0x7f0a0232;
		public static final int course_mottocon=0x7f0a023d;
		public static final int course_share_btn=0x7f0a0a1e;
		public static final int course_title=0x7f0a0218;
		public static final int course_view=0x7f0a05b3;
		public static final int cover=0x7f0a019c;
		public static final int cover01=0x7f0a058c;
		public static final int cover02=0x7f0a0592;
		public static final int cover1=0x7f0a01b4;
		public static final int cover_cha_tv=0x7f0a04ac;
		public static final int cover_view=0x7f0a0a15;
		public static final int create_new_chat_layout=0x7f0a01b9;
		public static final int current_month_hint=0x7f0a08a2;
		public static final int current_step_time=0x7f0a02fa;
		public static final int curtrain_layout=0x7f0a094a;
		public static final int cut_off_rule=0x7f0a06b1;
		public static final int cutoff_line=0x7f0a0935;
		public static final int cutoff_line01=0x7f0a0279;
		public static final int cutoff_line02=0x7f0a0280;
		public static final int cutoff_line03=0x7f0a0286;
		public static final int daka=0x7f0a08b2;
		public static final int data_source_text=0x7f0a08bc;
		public static final int data_sources_hint=0x7f0a08fd;
		public static final int data_sources_name=0x7f0a08fe;
		public static final int datatextstring=0x7f0a02c4;
		public static final int date_choise=0x7f0a0874;
		public static final int date_detaile_layout=0x7f0a0906;
		public static final int date_l=0x7f0a08ab;
		public static final int date_layout=0x7f0a0903;
		public static final int date_tv=0x7f0a0389;
		public static final int datepicker=0x7f0a0203;
		public static final int day_textview=0x7f0a0904;
		public static final int dcalorie=0x7f0a02be;
		public static final int dcalorie_img=0x7f0a02bd;
		public static final int dcalorie_layout=0x7f0a02bc;
		public static final int dcalorie_text=0x7f0a02bf;
		public static final int decode=0x7f0a0001;
		public static final int decode_failed=0x7f0a0002;
		public static final int decode_succeeded=0x7f0a0003;
		public static final int defaultPosition=0x7f0a0040;
		public static final int default_imglayout=0x7f0a0259;
		public static final int default_layout=0x7f0a05c7;
		public static final int del_group_chat=0x7f0a03ac;
		public static final int del_icon=0x7f0a057e;
		public static final int delete_all_text=0x7f0a00fe;
		public static final int delete_all_topic=0x7f0a079b;
		public static final int delete_cancel_layout=0x7f0a0112;
		public static final int delete_icon=0x7f0a028c;
		public static final int delete_item=0x7f0a0799;
		public static final int delete_layout=0x7f0a00fc;
		public static final int delete_pub_image=0x7f0a06fd;
		public static final int delete_sel_image=0x7f0a02d7;
		public static final int delete_text=0x7f0a00fd;
		public static final int delete_video=0x7f0a09f1;
	}

	public static final class drawable {
		public static final int text_transparent=0x7f0202a6;
		public static final int text_transparent01=0x7f0202a7;
		public static final int focus02=0x7f0200d6;
		public static final int focus03=0x7f0200d7;
		public static final int fri_item_bg2=0x7f0200d8;
		public static final int fri_search_bg2=0x7f0200d9;
		public static final int full_screen=0x7f0200da;
		public static final int garmin_icon=0x7f0200db;
		public static final int go=0x7f0200dc;
		public static final int gramin_icon=0x7f0200dd;
		public static final int green=0x7f0200de;
		public static final int grey_tag=0x7f0200df;
		public static final int group_chat_user_del_icon=0x7f0200e0;
		public static final int group_have_been_choise_icon=0x7f0200e1;
		public static final int group_icon_new=0x7f0200e2;
		public static final int group_user_add=0x7f0200e3;
		public static final int group_user_delete=0x7f0200e4;
		public static final int guide_choose_bg=0x7f0200e5;
		public static final int guide_dot=0x7f0200e6;
		public static final int guide_dot_bottom02=0x7f0200e7;
		public static final int guide_dot_bottom05=0x7f0200e8;
		public static final int guide_dot_top01=0x7f0200e9;
		public static final int guide_dot_top02=0x7f0200ea;
		public static final int guide_dot_top04=0x7f0200eb;
		public static final int guide_dot_top06=0x7f0200ec;
		public static final int guide_img01=0x7f0200ed;
		public static final int guide_img02=0x7f0200ee;
		public static final int guide_img03=0x7f0200ef;
		public static final int guide_line_bottom02=0x7f0200f0;
		public static final int guide_line_bottom05=0x7f0200f1;
		public static final int guide_line_top01=0x7f0200f2;
		public static final int guide_line_top02=0x7f0200f3;
		public static final int guide_line_top04=0x7f0200f4;
		public static final int guide_line_top06=0x7f0200f5;
		public static final int guide_my_ranking_img=0x7f0200f6;
		public static final int guide_searchfriend_icon=0x7f0200f7;
		public static final int guide_share=0x7f0200f8;
		public static final int guide_share_sina_press_icon=0x7f0200f9;
		public static final int guide_textbg01=0x7f0200fa;
		public static final int guide_textbg02=0x7f0200fb;
		public static final int guide_textbg03=0x7f0200fc;
		public static final int guide_textbg04=0x7f0200fd;
		public static final int guide_textbg05=0x7f0200fe;
		public static final int guide_textbg06=0x7f0200ff;
		public static final int guide_textbg07=0x7f020100;
		public static final int headview_selector=0x7f020101;
		public static final int his_record_delete=0x7f020102;
		public static final int hot_video=0x7f020103;
		public static final int huaicon=0x7f020104;
		public static final int hudson_background=0x7f020105;
		public static final int hudson_map=0x7f020106;
		public static final int ic_launcher=0x7f020107;
		public static final int ic_launchera=0x7f020108;
		public static final int icn_calendar=0x7f020109;
		public static final int icn_calender_walk=0x7f02010a;
		public static final int icn_calender_weight=0x7f02010b;
		public static final int icn_calender_workout=0x7f02010c;
		public static final int icn_priletter=0x7f02010d;
		public static final int icn_search=0x7f02010e;
		public static final int img_icon=0x7f02010f;
		public static final int info=0x7f020110;
		public static final int inkwell_map=0x7f020111;
		public static final int input_bar_bg=0x7f020112;
		public static final int input_bar_bg_active=0x7f020113;
		public static final int input_bar_bg_normal=0x7f020114;
		public static final int input_password_bg=0x7f020115;
		public static final int input_user_number_bg=0x7f020116;
		public static final int invite_fris_text=0x7f020117;
		public static final int invite_hot=0x7f020118;
		public static final int invite_near=0x7f020119;
		public static final int invite_qq=0x7f02011a;
		public static final int invite_sina=0x7f02011b;
		public static final int invite_weixin=0x7f02011c;
		public static final int join_click_bg=0x7f02011d;
		public static final int last_video_btn=0x7f02011e;
		public static final int left_nonius_normal=0x7f02011f;
		public static final int list_item_one_tag=0x7f020120;
		public static final int list_item_pointer=0x7f020121;
		public static final int list_item_pointor2=0x7f020122;
		public static final int location=0x7f020123;
		public static final int location1=0x7f020124;
		public static final int location_default_icon=0x7f020125;
		public static final int location_press_icon=0x7f020126;
		public static final int location_selector=0x7f020127;
		public static final int login_regisiter_selector=0x7f020128;
		public static final int long_weibo=0x7f020129;
		public static final int look_more_btn1=0x7f02012a;
		public static final int main_calendar_de=0x7f02012b;
		public static final int main_calendar_pr=0x7f02012c;
		public static final int main_find_de=0x7f02012d;
		public static final int main_find_pr=0x7f02012e;
		public static final int main_item_mid=0x7f02012f;
		public static final int main_mess_de=0x7f020130;
		public static final int main_mess_pr=0x7f020131;
		public static final int main_mine_de=0x7f020132;
		public static final int main_mine_pr=0x7f020133;
		public static final int main_more_btn=0x7f020134;
		public static final int main_more_btn1=0x7f020135;
		public static final int main_more_btn2=0x7f020136;
		public static final int main_publish_btn=0x7f020137;
		public static final int main_spt_time_de=0x7f020138;
		public static final int main_spt_time_pr=0x7f020139;
		public static final int main_train_icon=0x7f02013a;
		public static final int mainview_invite_btn=0x7f02013b;
		public static final int map_marker=0x7f02013c;
		public static final int master=0x7f02013d;
		public static final int mid_bg=0x7f02013e;
		public static final int mid_bg2=0x7f02013f;
		public static final int mid_bg_selector=0x7f020140;
		public static final int mine_calendar=0x7f020141;
		public static final int mine_card=0x7f020142;
		public static final int mine_cervix_report=0x7f020143;
		public static final int mine_ect=0x7f020144;
		public static final int mine_out=0x7f020145;
		public static final int mine_setting=0x7f020146;
		public static final int mobile_msg_icon_default=0x7f020147;
		public static final int mobile_msg_selector=0x7f020148;
		public static final int more_priture=0x7f020149;
		public static final int mottocon_bg=0x7f02014a;
		public static final int music_close=0x7f02014b;
		public static final int music_last_btn=0x7f02014c;
		public static final int music_next_btn=0x7f02014d;
		public static final int music_open=0x7f02014e;
		public static final int my_like_de=0x7f02014f;
		public static final int my_like_pr=0x7f020150;
		public static final int my_sportq_flag=0x7f020151;
		public static final int myflagbg=0x7f020152;
		public static final int nav_bar_bg_icon=0x7f020153;
		public static final int nav_bar_bg_icon_rank=0x7f020154;
		public static final int nav_bar_bg_ranking_xuan=0x7f020155;
		public static final int nav_item_title_bg=0x7f020156;
		public static final int navigationbar_refresh=0x7f020157;
		public static final int nearfrienfs_select_btn=0x7f020158;
		public static final int net_warning_bar_bg=0x7f020159;
		public static final int new_login_regisiter_logo=0x7f02015a;
		public static final int new_mark_icon=0x7f02015b;
		public static final int new_mid_bg_selector=0x7f02015c;
		public static final int newicon=0x7f02015d;
		public static final int next_video_btn=0x7f02015e;
		public static final int no_plan_icon=0x7f02015f;
		public static final int no_testdata_login02=0x7f020160;
		public static final int no_train_icon=0x7f020161;
		public static final int num_music_close=0x7f020162;
		public static final int num_music_open=0x7f020163;
		public static final int official_dynamic_state=0x7f020164;
		public static final int operate_excute_radius_bg=0x7f020165;
		public static final int otherfri_withline_btn1=0x7f020166;
		public static final int otherfri_withline_btn2=0x7f020167;
		public static final int over_plains=0x7f020168;
		public static final int overlay_map=0x7f020169;
		public static final int per_bg_img=0x7f02016a;
		public static final int peraonal_tab_btn=0x7f02016b;
		public static final int peraonal_tab_btn_onclick=0x7f02016c;
		public static final int peraonal_tab_btn_press=0x7f02016d;
		public static final int personal_homepage_cmt1=0x7f02016e;
		public static final int personal_homepage_img=0x7f02016f;
		public static final int personal_homepage_letter=0x7f020170;
		public static final int phone_bg=0x7f020171;
		public static final int phone_icon=0x7f020172;
		public static final int plan_border=0x7f020173;
		public static final int plan_click=0x7f020174;
		public static final int point_normal=0x7f020175;
		public static final int pointe_selected=0x7f020176;
		public static final int popu1=0x7f020177;
		public static final int popu2=0x7f020178;
		public static final int popu3=0x7f020179;
		public static final int preview_btn=0x7f02017a;
		public static final int preview_choise_icon=0x7f02017b;
		public static final int preview_default_icon=0x7f02017c;
		public static final int priletter_notread_bg=0x7f02017d;
		public static final int priletter_notread_bg01=0x7f02017e;
		public static final int pub_btn=0x7f02017f;
		public static final int pub_btn_b=0x7f020180;
		public static final int pub_cut_off_rule=0x7f020181;
		public static final int pub_default_img_icon_bg=0x7f020182;
		public static final int pub_default_img_layout_bg=0x7f020183;
		public static final int pub_event_caramer3=0x7f020184;
		public static final int pub_img_add=0x7f020185;
		public static final int pub_train_bg=0x7f020186;
		public static final int pub_train_icon=0x7f020187;
		public static final int publish_add_btn=0x7f020188;
		public static final int publish_camera_icon=0x7f020189;
		public static final int publish_icon=0x7f02018a;
		public static final int publish_select_icon=0x7f02018b;
		public static final int punch_the_clock_bg=0x7f02018c;
		public static final int qapp_center_icon_refresh=0x7f02018d;
		public static final int qapp_center_icon_refresh_normal=0x7f02018e;
		public static final int qapp_center_icon_refresh_press=0x7f02018f;
		public static final int qq_icon=0x7f020190;
		public static final int qq_icon_default=0x7f020191;
		public static final int qq_register_icon=0x7f020192;
		public static final int qq_selector=0x7f020193;
		public static final int qr_code_bg=0x7f020194;
		public static final int quick_release_btn=0x7f020195;
		public static final int qun_num_long=0x7f020196;
		public static final int qzone_albumlist_icon_forward=0x7f020197;
		public static final int qzone_icon_default=0x7f020198;
		public static final int qzone_qun_num_bg=0x7f020199;
		public static final int qzone_selector=0x7f02019a;
		public static final int ranking_color_progress1=0x7f02019b;
		public static final int ranking_color_progress2=0x7f02019c;
		public static final int ranking_color_progress3=0x7f02019d;
		public static final int ranking_color_progress4=0x7f02019e;
		public static final int ranking_color_progress5=0x7f02019f;
		public static final int ranking_first=0x7f0201a0;
		public static final int ranking_third=0x7f0201a1;
		public static final int receive_msg_img_blind_flange=0x7f0201a2;
		public static final int receive_voice_play_anim=0x7f0201a3;
		public static final int receive_voice_play_icon01=0x7f0201a4;
		public static final int receive_voice_play_icon02=0x7f0201a5;
		public static final int receive_voice_play_icon03=0x7f0201a6;
		public static final int receive_voice_play_icon04=0x7f0201a7;
		public static final int recent_icon_failed=0x7f0201a8;
		public static final int recorder_success_progress=0x7f0201a9;
		public static final int red_tag=0x7f0201aa;
		public static final int refresh_anim=0x7f0201ab;
		public static final int refresh_hint_bg=0x7f0201ac;
		public static final int refresh_icon00=0x7f0201ad;
		public static final int refresh_icon01=0x7f0201ae;
		public static final int refresh_icon02=0x7f0201af;
		public static final int refresh_icon03=0x7f0201b0;
		public static final int refresh_icon04=0x7f0201b1;
		public static final int refresh_icon05=0x7f0201b2;
		public static final int refresh_icon06=0x7f0201b3;
		public static final int refresh_icon07=0x7f0201b4;
		public static final int refresh_icon08=0x7f0201b5;
		public static final int refresh_icon09=0x7f0201b6;
		public static final int refresh_icon10=0x7f0201b7;
		public static final int refresh_icon11=0x7f0201b8;
		public static final int refresh_icon12=0x7f0201b9;
		public static final int refresh_icon13=0x7f0201ba;
		public static final int refresh_icon14=0x7f0201bb;
		public static final int refresh_icon15=0x7f0201bc;
		public static final int refresh_icon16=0x7f0201bd;
		public static final int refresh_icon17=0x7f0201be;
		public static final int refresh_icon18=0x7f0201bf;
		public static final int refresh_icon19=0x7f0201c0;
		public static final int refresh_icon20=0x7f0201c1;
		public static final int register_default_icon=0x7f0201c2;
		public static final int register_press_bg=0x7f0201c3;
		public static final int reload=0x7f0201c4;
		public static final int renzheng_img_small=0x7f0201c5;
		public static final int renzheng_img_tall=0x7f0201c6;
		public static final int right_nonius_normal=0x7f0201c7;
		public static final int right_view_num_bg=0x7f0201c8;
		public static final int right_viewdoticon=0x7f0201c9;
		public static final int rkseticimg=0x7f0201ca;
		public static final int round_progressbar_bg=0x7f0201cb;
		public static final int runkeeper_icon=0x7f0201cc;
		public static final int scan_line=0x7f0201cd;
		public static final int scan_mask=0x7f0201ce;
		public static final int scrollbar_vertical_thumb=0x7f0201cf;
		public static final int seekbar_img=0x7f0201d0;
		public static final int select_name1=0x7f0201d1;
		public static final int select_name2=0x7f0201d2;
		public static final int select_name_bg=0x7f0201d3;
		public static final int select_photos_icon=0x7f0201d4;
		public static final int select_photos_img=0x7f0201d5;
		public static final int select_photos_img01=0x7f0201d6;
		public static final int selected_state=0x7f0201d7;
		public static final int semi_circle_frame=0x7f0201d8;
		public static final int send_failed_img=0x7f0201d9;
		public static final int send_img=0x7f0201da;
		public static final int send_img_click_bg=0x7f0201db;
		public static final int send_img_default_bg=0x7f0201dc;
		public static final int send_img_selector=0x7f0201dd;
		public static final int send_msg_img_blind_flange=0x7f0201de;
		public static final int send_voice_play_icon01=0x7f0201df;
		public static final int send_voice_play_icon02=0x7f0201e0;
		public static final int send_voice_play_icon03=0x7f0201e1;
		public static final int send_voice_play_icon04=0x7f0201e2;
		public static final int setting_about_selector=0x7f0201e3;
		public static final int setting_logoff_selector=0x7f0201e4;
		public static final int setting_logoff_selector01=0x7f0201e5;
		public static final int setting_logoff_selector02=0x7f0201e6;
		public static final int share_all_pai=0x7f0201e7;
		public static final int share_btn_default_bg=0x7f0201e8;
		public static final int share_btn_press_bg=0x7f0201e9;
		public static final int share_btn_selector=0x7f0201ea;
		public static final int share_btn_selector_text=0x7f0201eb;
		public static final int share_cervix_sportq=0x7f0201ec;
		public static final int share_cervix_zbar=0x7f0201ed;
		public static final int share_icon_press=0x7f0201ee;
		public static final int share_one_bg=0x7f0201ef;
		public static final int share_tou=0x7f0201f0;
		public static final int show_delete=0x7f0201f1;
		public static final int show_delete1=0x7f0201f2;
		public static final int show_delete2=0x7f0201f3;
		public static final int show_down=0x7f0201f4;
		public static final int show_down_load1=0x7f0201f5;
		public static final int show_down_load2=0x7f0201f6;
		public static final int show_down_love1=0x7f0201f7;
		public static final int show_down_love2=0x7f0201f8;
		public static final int show_love=0x7f0201f9;
		public static final int sierra_map=0x7f0201fa;
		public static final int sierra_vignette=0x7f0201fb;
		public static final int sina_icon_default=0x7f0201fc;
		public static final int sina_icon_selector=0x7f0201fd;
		public static final int single_train_download_icon=0x7f0201fe;
		public static final int single_train_icon=0x7f0201ff;
		public static final int single_train_item_selector=0x7f020200;
		public static final int site_icon_sportq=0x7f020201;
		public static final int space_visiable_img=0x7f020202;
		public static final int sport_calendar_arrow_icon=0x7f020203;
		public static final int sport_card_icon=0x7f020204;
		public static final int sport_card_img=0x7f020205;
		public static final int sport_card_ph_bg=0x7f020206;
		public static final int sport_card_ph_bg_click=0x7f020207;
		public static final int sport_card_ph_bg_clicks=0x7f020208;
		public static final int sport_course_bg=0x7f020209;
		public static final int sport_data=0x7f02020a;
		public static final int sport_date=0x7f02020b;
		public static final int sport_date1=0x7f02020c;
		public static final int sport_date1_n=0x7f02020d;
		public static final int sport_date1_new=0x7f02020e;
		public static final int sport_date_chat=0x7f02020f;
		public static final int sport_info_cmt_bottom=0x7f020210;
		public static final int sport_info_et=0x7f020211;
		public static final int sport_info_list_itembottom=0x7f020212;
		public static final int sport_info_list_itemtop=0x7f020213;
		public static final int sport_info_list_itemtop_defalut=0x7f020214;
		public static final int sport_info_list_itemtop_down=0x7f020215;
		public static final int sport_tool_left=0x7f020216;
		public static final int sport_type_bg=0x7f020217;
		public static final int sport_type_bg_color=0x7f020218;
		public static final int sport_vd=0x7f020219;
		public static final int sport_vd_pause=0x7f02021a;
		public static final int sportq_friend_icon=0x7f02021b;
		public static final int sportq_friend_icon_selector=0x7f02021c;
		public static final int spt_calendar_close_icon=0x7f02021d;
		public static final int spt_details_icon=0x7f02021e;
		public static final int spt_friend_default_icon=0x7f02021f;
		public static final int spt_friend_press_icon=0x7f020220;
		public static final int spt_start_bg=0x7f020221;
		public static final int squal_bg2=0x7f020222;
		public static final int squal_bg3=0x7f020223;
		public static final int squal_bg5=0x7f020224;
		public static final int star_org=0x7f020225;
		public static final int star_white=0x7f020226;
		public static final int stay_with_default_icon=0x7f020227;
		public static final int strava_icon=0x7f020228;
		public static final int tab_two_bg=0x7f020229;
		public static final int take_picture_icon=0x7f02022a;
		public static final int text_click_color=0x7f02022b;
		public static final int text_click_color1=0x7f02022c;
		public static final int thumb_bar=0x7f02022d;
		public static final int title_msg_number_tool=0x7f02022e;
		public static final int tool_left_btn_selector=0x7f02022f;
		public static final int top_bg=0x7f020230;
		public static final int top_bg2=0x7f020231;
		public static final int top_bg_selector=0x7f020232;
		public static final int topic_background=0x7f020233;
		public static final int topic_default_icon=0x7f020234;
		public static final int topic_press_icon=0x7f020235;
		public static final int topic_selector=0x7f020236;
		public static final int train_border=0x7f020237;
		public static final int train_finish_vertical_screen=0x7f020238;
		public static final int train_icon=0x7f020239;
		public static final int train_icon_bg=0x7f02023a;
		public static final int train_icon_loading=0x7f02023b;
		public static final int train_img_loader_icon=0x7f02023c;
		public static final int train_info_icon=0x7f02023d;
		public static final int train_joininfo_blue=0x7f02023e;
		public static final int train_joininfo_done=0x7f02023f;
		public static final int train_joininfo_key=0x7f020240;
		public static final int train_joininfo_over=0x7f020241;
		public static final int train_lock_icon=0x7f020242;
		public static final int train_rest_icon=0x7f020243;
		public static final int train_water_view=0x7f020244;
		public static final int true_pri=0x7f020245;
		public static final int turn_camera=0x7f020246;
		public static final int ty_tv_bg=0x7f020247;
		public static final int u_female_icon=0x7f020248;
		public static final int u_female_icon_new=0x7f020249;
		public static final int u_male_icon=0x7f02024a;
		public static final int u_male_icon_new=0x7f02024b;
		public static final int umeng_common_gradient_green=0x7f02024c;
		public static final int umeng_common_gradient_orange=0x7f02024d;
		public static final int umeng_common_gradient_red=0x7f02024e;
		public static final int umeng_update_btn_check_off_focused_holo_light=0x7f02024f;
		public static final int umeng_update_btn_check_off_holo_light=0x7f020250;
		public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f020251;
		public static final int umeng_update_btn_check_on_focused_holo_light=0x7f020252;
		public static final int umeng_update_btn_check_on_holo_light=0x7f020253;
		public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020254;
		public static final int umeng_update_button_cancel_bg_focused=0x7f020255;
		public static final int umeng_update_button_cancel_bg_normal=0x7f020256;
		public static final int umeng_update_button_cancel_bg_selector=0x7f020257;
		public static final int umeng_update_button_cancel_bg_tap=0x7f020258;
		public static final int umeng_update_button_check_selector=0x7f020259;
		public static final int umeng_update_button_close_bg_selector=0x7f02025a;
		public static final int umeng_update_button_ok_bg_focused=0x7f02025b;
		public static final int umeng_update_button_ok_bg_normal=0x7f02025c;
		public static final int umeng_update_button_ok_bg_selector=0x7f02025d;
		public static final int umeng_update_button_ok_bg_tap=0x7f02025e;
		public static final int umeng_update_close_bg_normal=0x7f02025f;
		public static final int umeng_update_close_bg_tap=0x7f020260;
		public static final int umeng_update_dialog_bg=0x7f020261;
		public static final int umeng_update_title_bg=0x7f020262;
		public static final int umeng_update_wifi_disable=0x7f020263;
		public static final int up=0x7f020264;
		public static final int user_default_icon=0x7f020265;
		public static final int user_register_default_bg=0x7f020266;
		public static final int usershape_off=0x7f020267;
		public static final int usershape_on=0x7f020268;
		public static final int valencia_gradient_map=0x7f020269;
		public static final int valencia_map=0x7f02026a;
		public static final int ver_screen_icon=0x7f02026b;
		public static final int video_default_icon=0x7f02026c;
		public static final int video_finish_bg=0x7f02026d;
		public static final int video_guide_play_icon=0x7f02026e;
		public static final int video_loader=0x7f02026f;
		public static final int video_pause_btn=0x7f020270;
		public static final int video_play=0x7f020271;
		public static final int video_play_btn=0x7f020272;
		public static final int video_play_guide_hint_bg=0x7f020273;
		public static final int video_play_procress_icon=0x7f020274;
		public static final int video_press_icon=0x7f020275;
		public static final int video_preview_icon=0x7f020276;
		public static final int video_pro_last_btn=0x7f020277;
		public static final int video_pro_next_btn=0x7f020278;
		public static final int video_readonly_icon=0x7f020279;
		public static final int video_record_icon=0x7f02027a;
		public static final int video_recorder_icon=0x7f02027b;
		public static final int video_selector=0x7f02027c;
		public static final int video_start_end_time_icon=0x7f02027d;
		public static final int vignette_map=0x7f02027e;
		public static final int voice_cacle_hint_bg=0x7f02027f;
		public static final int voice_cancle_icon=0x7f020280;
		public static final int voice_play_anim=0x7f020281;
		public static final int voice_receive_icon=0x7f020282;
		public static final int voice_recoreder_normal_bg=0x7f020283;
		public static final int voice_recoreder_press_bg = 0x7f020284;
		public static final int voice_status01 = 0x7f020285;
		public static final int voice_status02 = 0x7f020286;
		public static final int voice_status03 = 0x7f020287;
		public static final int voice_status04 = 0x7f020288;
		public static final int voice_status05 = 0x7f020289;
		public static final int voice_status06 = 0x7f02028a;
		public static final int voice_status_bg = 0x7f02028b;
		public static final int voice_under_time = 0x7f02028c;
		public static final int water_mark_default_bg = 0x7f02028d;
		public static final int water_mark_rectangle_bg = 0x7f02028e;
		public static final int watermark_close_icon = 0x7f02028f;
		public static final int watermark_close_icon1 = 0x7f020290;
		public static final int watermark_filter_press_icon = 0x7f020291;
		public static final int watermark_icon = 0x7f020292;
		public static final int weibo_icon = 0x7f020293;
		public static final int weibo_register_icon = 0x7f020294;
		public static final int weibo_share_default_bg = 0x7f020295;
		public static final int weibo_share_logo = 0x7f020296;
		public static final int weibo_share_press_bg = 0x7f020297;
		public static final int weibo_share_selector = 0x7f020298;
		public static final int weichat_friend_icon_default = 0x7f020299;
		public static final int weichat_icon_default = 0x7f02029a;
		public static final int weichat_selector = 0x7f02029b;
		public static final int weight_pointer = 0x7f02029c;
		public static final int weixin_btn_selector = 0x7f02029d;
		public static final int weixin_register_icon = 0x7f02029e;
		public static final int white_circle = 0x7f02029f;
		public static final int xd_card_rim = 0x7f0202a0;
		public static final int xm_icon = 0x7f0202a1;
		public static final int xpro_map = 0x7f0202a2;
		public static final int yellow = 0x7f0202a3;
		public static final int yellow_tag = 0x7f0202a4;
	}

	public static final class dimen {
		public static final int SmallTextSize = 0x7f090000;
		public static final int linehight = 0x7f090001;
		public static final int textsize_10 = 0x7f090002;
		public static final int textsize_11 = 0x7f090003;
		public static final int textsize_12 = 0x7f090004;
		public static final int textsize_13 = 0x7f090005;
		public static final int textsize_14 = 0x7f090006;
		public static final int textsize_15 = 0x7f090007;
		public static final int textsize_16 = 0x7f090008;
		public static final int textsize_17 = 0x7f090009;
		public static final int textsize_18 = 0x7f09000a;
		public static final int textsize_19 = 0x7f09000b;
		public static final int textsize_20 = 0x7f09000c;
		public static final int textsize_21 = 0x7f09000d;
		public static final int textsize_22 = 0x7f09000e;
		public static final int textsize_24 = 0x7f09000f;
		public static final int textsize_25 = 0x7f090010;
		public static final int textsize_30 = 0x7f090011;
		public static final int textsize_7 = 0x7f090012;
		public static final int textsize_72 = 0x7f090013;
		public static final int textsize_8 = 0x7f090014;
		public static final int textsize_9 = 0x7f090015;
	}

	public static final class color {
		public static final int B001 = 0x7f080000;
		public static final int B002 = 0x7f080001;
		public static final int B003 = 0x7f080002;
		public static final int B004 = 0x7f080003;
		public static final int B005 = 0x7f080004;
		public static final int B006 = 0x7f080005;
		public static final int B007 = 0x7f080006;
		public static final int B008 = 0x7f080007;
		public static final int B010 = 0x7f080008;
		public static final int B011 = 0x7f080009;
		public static final int B012 = 0x7f08000a;
		public static final int B013 = 0x7f08000b;
		public static final int B014 = 0x7f08000c;
		public static final int B015 = 0x7f08000d;
		public static final int B016 = 0x7f08000e;
		public static final int B017 = 0x7f08000f;
		public static final int B018 = 0x7f080010;
		public static final int B019 = 0x7f080011;
		public static final int B020 = 0x7f080012;
		public static final int B021 = 0x7f080013;
		public static final int B022 = 0x7f080014;
		public static final int B023 = 0x7f080015;
		public static final int B024 = 0x7f080016;
		public static final int B025 = 0x7f080017;
		public static final int B026 = 0x7f080018;
		public static final int B027 = 0x7f080019;
		public static final int B028 = 0x7f08001a;
		public static final int B029 = 0x7f08001b;
		public static final int B030 = 0x7f08001c;
		public static final int B031 = 0x7f08001d;
		public static final int B032 = 0x7f08001e;
		public static final int B033 = 0x7f08001f;
		public static final int B034 = 0x7f080020;
		public static final int B035 = 0x7f080021;
		public static final int B036 = 0x7f080022;
		public static final int B037 = 0x7f080023;
		public static final int B039 = 0x7f080024;
		public static final int B040 = 0x7f080025;
		public static final int B041 = 0x7f080026;
		public static final int B042 = 0x7f080027;
		public static final int B043 = 0x7f080028;
		public static final int B044 = 0x7f080029;
		public static final int B045 = 0x7f08002a;
		public static final int B046 = 0x7f08002b;
		public static final int B047 = 0x7f08002c;
		public static final int B048 = 0x7f08002d;
		public static final int B049 = 0x7f08002e;
		public static final int B051 = 0x7f08002f;
		public static final int B052 = 0x7f080030;
		public static final int B053 = 0x7f080031;
		public static final int B054 = 0x7f080032;
		public static final int B055 = 0x7f080033;
		public static final int B058 = 0x7f080034;
		public static final int B059 = 0x7f080035;
		public static final int about_btn_press_color = 0x7f080036;
		public static final int black = 0x7f080037;
		public static final int black_cha = 0x7f080038;
		public static final int calendar_allsport = 0x7f080039;
		public static final int calendar_background = 0x7f08003a;
		public static final int calendar_details_color = 0x7f08003b;
		public static final int calendar_train_bg = 0x7f08003c;
		public static final int calendar_train_bg_color = 0x7f08003d;
		public static final int calendar_weight = 0x7f08003e;
		public static final int calendar_weight_click = 0x7f08003f;
		public static final int calendarfragment_today_color = 0x7f080040;
		public static final int calendarxytext = 0x7f080041;
		public static final int cervix_report_bmi = 0x7f080042;
		public static final int cervix_shape_line = 0x7f080043;
		public static final int cervix_userinfo_topbg_nan = 0x7f080044;
		public static final int cervix_userinfo_topbg_nv = 0x7f080045;
		public static final int chat_re_img_bg = 0x7f080046;
		public static final int chat_re_img_p = 0x7f080047;
		public static final int chating_sport_card = 0x7f080048;
		public static final int chating_sport_card_click = 0x7f080049;
		public static final int chating_sport_card_pai = 0x7f08004a;
		public static final int chating_sport_card_pai_line = 0x7f08004b;
		public static final int chating_sport_card_yue = 0x7f08004c;
		public static final int chating_sport_card_zi = 0x7f08004d;
		public static final int clock_axis = 0x7f08004e;
		public static final int color_transparent = 0x7f08004f;
		public static final int common_action_bar_splitter = 0x7f080050;
		public static final int common_signin_btn_dark_text_default = 0x7f080051;
		public static final int common_signin_btn_dark_text_disabled = 0x7f080052;
		public static final int common_signin_btn_dark_text_focused = 0x7f080053;
		public static final int common_signin_btn_dark_text_pressed = 0x7f080054;
		public static final int common_signin_btn_default_background = 0x7f080055;
		public static final int common_signin_btn_light_text_default = 0x7f080056;
		public static final int common_signin_btn_light_text_disabled = 0x7f080057;
		public static final int common_signin_btn_light_text_focused = 0x7f080058;
		public static final int common_signin_btn_light_text_pressed = 0x7f080059;
		public static final int common_signin_btn_text_dark = 0x7f0800b5;
		public static final int common_signin_btn_text_light = 0x7f0800b6;
		public static final int course_bg_color = 0x7f08005a;
		public static final int course_text = 0x7f08005b;
		public static final int course_wrong_bg = 0x7f08005c;
		public static final int default_bg = 0x7f08005d;
		public static final int default_img_bg_color = 0x7f08005e;
		public static final int default_qq = 0x7f08005f;
		public static final int default_qqzone = 0x7f080060;
		public static final int default_weichat = 0x7f080061;
		public static final int default_weichatfri = 0x7f080062;
		public static final int female_textcolor = 0x7f080063;
		public static final int filter_bg = 0x7f080064;
		public static final int find_text_color = 0x7f080065;
		public static final int fri_color = 0x7f080066;
		public static final int garmin = 0x7f080067;
		public static final int gets_verification_code_bg = 0x7f080068;
		public static final int gr_bg_color = 0x7f080069;
		public static final int green = 0x7f08006a;
		public static final int gudong = 0x7f08006b;
		public static final int host_edit_de = 0x7f08006c;
		public static final int host_edit_fr = 0x7f08006d;
		public static final int invite = 0x7f08006e;
		public static final int light_gray_text = 0x7f08006f;
		public static final int lightblue = 0x7f080070;
		public static final int lightgrey = 0x7f080071;
		public static final int main = 0x7f080072;
		public static final int main_default_shadow = 0x7f080073;
		public static final int mainpage_sportnote_date = 0x7f080074;
		public static final int mainpage_sportnote_date_click = 0x7f080075;
		public static final int navpage = 0x7f080076;
		public static final int nearby_female_age = 0x7f080077;
		public static final int not_read_msg_text_color = 0x7f080078;
		public static final int on_click_color = 0x7f080079;
		public static final int page_index_color = 0x7f08007a;
		public static final int personal_priletter_bg = 0x7f08007b;
		public static final int personal_priletter_bg01 = 0x7f08007c;
		public static final int publish = 0x7f08007d;
		public static final int publish_background = 0x7f08007e;
		public static final int publish_hint = 0x7f08007f;
		public static final int ranking_color = 0x7f080080;
		public static final int ranking_color2 = 0x7f080081;
		public static final int ranking_color3 = 0x7f080082;
		public static final int ranking_item_bg = 0x7f080083;
		public static final int red = 0x7f080084;
		public static final int register_hint_color = 0x7f080085;
		public static final int runkeeper = 0x7f080086;
		public static final int s_blue = 0x7f080087;
		public static final int s_bluet = 0x7f080088;
		public static final int s_green = 0x7f080089;
		public static final int search_friend = 0x7f08008a;
		public static final int sex_textcolor = 0x7f08008b;
		public static final int sina_color = 0x7f08008c;
		public static final int sportq_joining = 0x7f08008d;
		public static final int sportq_joiningclick = 0x7f08008e;
		public static final int sportq_trans = 0x7f08008f;
		public static final int sportq_trans4 = 0x7f080090;
		public static final int statureview = 0x7f080091;
		public static final int statureviews = 0x7f080092;
		public static final int status_bg = 0x7f080093;
		public static final int strava = 0x7f080094;
		public static final int text_color_b = 0x7f080095;
		public static final int text_color_b1 = 0x7f080096;
		public static final int text_color_blue = 0x7f080097;
		public static final int text_color_chat = 0x7f080098;
		public static final int text_color_g = 0x7f080099;
		public static final int text_color_h = 0x7f08009a;
		public static final int text_color_new_man = 0x7f08009b;
		public static final int text_color_new_woman = 0x7f08009c;
		public static final int text_color_normal = 0x7f08009d;
		public static final int text_color_s = 0x7f08009e;
		public static final int text_color_s1 = 0x7f08009f;
		public static final int text_color_s2 = 0x7f0800a0;
		public static final int text_color_s3 = 0x7f0800a1;
		public static final int text_color_sg = 0x7f0800a2;
		public static final int text_color_sgr = 0x7f0800a3;
		public static final int text_color_w = 0x7f0800a4;
		public static final int text_color_y = 0x7f0800a5;
		public static final int text_login_hint = 0x7f0800a6;
		public static final int text_sg = 0x7f0800a7;
		public static final int textcolor_blue = 0x7f0800a8;
		public static final int title_bar = 0x7f0800a9;
		public static final int title_bg = 0x7f0800aa;
		public static final int title_color = 0x7f0800ab;
		public static final int topic_color = 0x7f0800ac;
		public static final int train_join_plan_screen_title = 0x7f0800ad;
		public static final int upload_user_icon_hint_color = 0x7f0800ae;
		public static final int user_id = 0x7f0800af;
		public static final int vcode_invisible_color = 0x7f0800b0;
		public static final int vcode_visible_color = 0x7f0800b1;
		public static final int walk_default_color = 0x7f0800b2;
		public static final int white = 0x7f0800b3;
		public static final int yellow = 0x7f0800b4;
	}

	public static final class attr {
		public static final int absListViewStyle = 0x7f010000;
		public static final int accessibilityFocusable = 0x7f01007c;
		public static final int addStatesFromChildren = 0x7f010084;
		public static final int alpha = 0x7f01006c;
		public static final int alwaysDrawnWithCache = 0x7f010083;
		public static final int animateLayoutChanges = 0x7f01007d;
		public static final int animationCache = 0x7f010081;
		public static final int border_color = 0x7f010016;
		public static final int border_width = 0x7f010015;
		public static final int cacheColorHint = 0x7f010008;
		public static final int choiceMode = 0x7f01000b;
		public static final int circleCrop = 0x7f010014;
		public static final int clickable = 0x7f01005e;
		public static final int clipChildren = 0x7f01007e;
		public static final int clipToPadding = 0x7f01007f;
		public static final int contentDescription = 0x7f010069;
		public static final int controlDrawable = 0x7f010038;
		public static final int controlLocation = 0x7f010039;
		public static final int cornerRadius = 0x7f010030;
		public static final int degree = 0x7f010036;
		public static final int descendantFocusability = 0x7f010085;
		public static final int dividerHeight = 0x7f01000d;
		public static final int drawSelectorOnTop = 0x7f010003;
		public static final int drawingCacheQuality = 0x7f010062;
		public static final int duplicateParentState = 0x7f010064;
		public static final int editable = 0x7f010032;
		public static final int fadeScrollbars = 0x7f01004c;
		public static final int fadingEdge = 0x7f010056;
		public static final int fadingEdgeLength = 0x7f010058;
		public static final int fastScrollAlwaysVisible = 0x7f01000c;
		public static final int fastScrollEnabled = 0x7f010009;
		public static final int filterTouchesWhenObscured = 0x7f010061;
		public static final int fitsSystemWindows = 0x7f010048;
		public static final int focusable = 0x7f010045;
		public static final int focusableInTouchMode = 0x7f010046;
		public static final int footerDividersEnabled = 0x7f01000f;
		public static final int frameColor = 0x7f010033;
		public static final int framePadding = 0x7f010035;
		public static final int frameWidth = 0x7f010034;
		public static final int hapticFeedbackEnabled = 0x7f010068;
		public static final int headerDividersEnabled = 0x7f01000e;
		public static final int id = 0x7f01003a;
		public static final int imageAspectRatio = 0x7f010013;
		public static final int imageAspectRatioAdjust = 0x7f010012;
		public static final int importantForAccessibility = 0x7f01007b;
		public static final int isScrollContainer = 0x7f01004b;
		public static final int keepScreenOn = 0x7f010063;
		public static final int layerType = 0x7f010077;
		public static final int layoutAnimation = 0x7f010080;
		public static final int layoutDirection = 0x7f010078;
		public static final int listSelector = 0x7f010002;
		public static final int listViewStyle = 0x7f010001;
		public static final int longClickable = 0x7f01005f;
		public static final int matProg_barColor = 0x7f01001f;
		public static final int matProg_barSpinCycleTime = 0x7f010023;
		public static final int matProg_barWidth = 0x7f010026;
		public static final int matProg_circleRadius = 0x7f010024;
		public static final int matProg_fillRadius = 0x7f010025;
		public static final int matProg_linearProgress = 0x7f010027;
		public static final int matProg_progressIndeterminate = 0x7f01001e;
		public static final int matProg_rimColor = 0x7f010020;
		public static final int matProg_rimWidth = 0x7f010021;
		public static final int matProg_spinSpeed = 0x7f010022;
		public static final int max = 0x7f01002d;
		public static final int minHeight = 0x7f010065;
		public static final int minWidth = 0x7f010066;
		public static final int nextFocusDown = 0x7f01005c;
		public static final int nextFocusForward = 0x7f01005d;
		public static final int nextFocusLeft = 0x7f010059;
		public static final int nextFocusRight = 0x7f01005a;
		public static final int nextFocusUp = 0x7f01005b;
		public static final int onClick = 0x7f01006a;
		public static final int overScrollFooter = 0x7f010011;
		public static final int overScrollHeader = 0x7f010010;
		public static final int overScrollMode = 0x7f01006b;
		public static final int padding = 0x7f01003e;
		public static final int paddingBottom = 0x7f010042;
		public static final int paddingEnd = 0x7f010044;
		public static final int paddingLeft = 0x7f01003f;
		public static final int paddingRight = 0x7f010041;
		public static final int paddingStart = 0x7f010043;
		public static final int paddingTop = 0x7f010040;
		public static final int persistentDrawingCache = 0x7f010082;
		public static final int plaColumnNumber = 0x7f01001a;
		public static final int plaColumnPaddingLeft = 0x7f01001c;
		public static final int plaColumnPaddingRight = 0x7f01001d;
		public static final int plaLandscapeColumnNumber = 0x7f01001b;
		public static final int requiresFadingEdge = 0x7f010057;
		public static final int rotation = 0x7f010071;
		public static final int rotationX = 0x7f010072;
		public static final int rotationY = 0x7f010073;
		public static final int roundColor = 0x7f010028;
		public static final int roundProgressColor = 0x7f010029;
		public static final int roundWidth = 0x7f01002a;
		public static final int saveEnabled = 0x7f010060;
		public static final int scale = 0x7f010037;
		public static final int scaleX = 0x7f010074;
		public static final int scaleY = 0x7f010075;
		public static final int scrollBarPanel = 0x7f010017;
		public static final int scrollBarPanelInAnimation = 0x7f010018;
		public static final int scrollBarPanelOutAnimation = 0x7f010019;
		public static final int scrollX = 0x7f01003c;
		public static final int scrollY = 0x7f01003d;
		public static final int scrollbarAlwaysDrawHorizontalTrack = 0x7f010054;
		public static final int scrollbarAlwaysDrawVerticalTrack = 0x7f010055;
		public static final int scrollbarDefaultDelayBeforeFade = 0x7f01004e;
		public static final int scrollbarFadeDuration = 0x7f01004d;
		public static final int scrollbarSize = 0x7f01004f;
		public static final int scrollbarStyle = 0x7f01004a;
		public static final int scrollbarThumbHorizontal = 0x7f010050;
		public static final int scrollbarThumbVertical = 0x7f010051;
		public static final int scrollbarTrackHorizontal = 0x7f010052;
		public static final int scrollbarTrackVertical = 0x7f010053;
		public static final int scrollbars = 0x7f010049;
		public static final int scrollingCache = 0x7f010005;
		public static final int smoothScrollbar = 0x7f01000a;
		public static final int soundEffectsEnabled = 0x7f010067;
		public static final int splitMotionEvents = 0x7f010086;
		public static final int src = 0x7f010031;
		public static final int stackFromBottom = 0x7f010004;
		public static final int style = 0x7f01002f;
		public static final int tag = 0x7f01003b;
		public static final int textAlignment = 0x7f01007a;
		public static final int textColor = 0x7f01002b;
		public static final int textDirection = 0x7f010079;
		public static final int textFilterEnabled = 0x7f010006;
		public static final int textIsDisplayable = 0x7f01002e;
		public static final int textSize = 0x7f01002c;
		public static final int transcriptMode = 0x7f010007;
		public static final int transformPivotX = 0x7f01006f;
		public static final int transformPivotY = 0x7f010070;
		public static final int translationX = 0x7f01006d;
		public static final int translationY = 0x7f01006e;
		public static final int verticalScrollbarPosition = 0x7f010076;
		public static final int visibility = 0x7f010047;
	}

	public static final class array {
		public static final int default_smiley_names = 0x7f070000;
		public static final int default_smiley_texts = 0x7f070001;
		public static final int hot_cities = 0x7f070002;
		public static final int p001 = 0x7f070003;
		public static final int p002 = 0x7f070004;
		public static final int p003 = 0x7f070005;
		public static final int p004 = 0x7f070006;
		public static final int p005 = 0x7f070007;
		public static final int p006 = 0x7f070008;
		public static final int p007 = 0x7f070009;
		public static final int p008 = 0x7f07000a;
		public static final int p009 = 0x7f07000b;
		public static final int p010 = 0x7f07000c;
		public static final int p011 = 0x7f07000d;
		public static final int p012 = 0x7f07000e;
		public static final int p013 = 0x7f07000f;
		public static final int p014 = 0x7f070010;
		public static final int p015 = 0x7f070011;
		public static final int p016 = 0x7f070012;
		public static final int p017 = 0x7f070013;
		public static final int p018 = 0x7f070014;
		public static final int p019 = 0x7f070015;
		public static final int p020 = 0x7f070016;
		public static final int p021 = 0x7f070017;
		public static final int p022 = 0x7f070018;
		public static final int p023 = 0x7f070019;
		public static final int p024 = 0x7f07001a;
		public static final int p025 = 0x7f07001b;
		public static final int p026 = 0x7f07001c;
		public static final int p027 = 0x7f07001d;
		public static final int p028 = 0x7f07001e;
		public static final int p029 = 0x7f07001f;
		public static final int p030 = 0x7f070020;
		public static final int p031 = 0x7f070021;
		public static final int p032 = 0x7f070022;
		public static final int p033 = 0x7f070023;
		public static final int p034 = 0x7f070024;
		public static final int provinces = 0x7f070025;
	}

	public static final class anim {
		public static final int alpha_back = 0x7f040000;
		public static final int alpha_out = 0x7f040001;
		public static final int changing_over_anim = 0x7f040002;
		public static final int choise_img_roll_up = 0x7f040003;
		public static final int close_cervix_left_out = 0x7f040004;
		public static final int img_preview_bar_dowm = 0x7f040005;
		public static final int img_preview_bar_up = 0x7f040006;
		public static final int in = 0x7f040007;
		public static final int left_in = 0x7f040008;
		public static final int left_out = 0x7f040009;
		public static final int left_out_noduration = 0x7f04000a;
		public static final int like_up = 0x7f04000b;
		public static final int main_in = 0x7f04000c;
		public static final int new_pub_roll_up_choose = 0x7f04000d;
		public static final int out = 0x7f04000e;
		public static final int overturn_in2 = 0x7f04000f;
		public static final int overturn_out2 = 0x7f040010;
		public static final int pub_img_left_in = 0x7f040011;
		public static final int pub_img_left_out = 0x7f040012;
		public static final int pub_roll_down = 0x7f040013;
		public static final int pub_roll_down_choose = 0x7f040014;
		public static final int pub_roll_up = 0x7f040015;
		public static final int pub_roll_up_choose = 0x7f040016;
		public static final int push_down_in2 = 0x7f040017;
		public static final int push_down_out2 = 0x7f040018;
		public static final int push_top_in2 = 0x7f040019;
		public static final int push_top_out2 = 0x7f04001a;
		public static final int receive_voice_play_anim = 0x7f04001b;
		public static final int refresh_anim = 0x7f04001c;
		public static final int refresh_roll_down = 0x7f04001d;
		public static final int refresh_roll_down01 = 0x7f04001e;
		public static final int refresh_roll_down03 = 0x7f04001f;
		public static final int refresh_roll_up = 0x7f040020;
		public static final int refresh_roll_up01 = 0x7f040021;
		public static final int refresh_roll_up03 = 0x7f040022;
		public static final int right_in = 0x7f040023;
		public static final int right_out = 0x7f040024;
		public static final int roll_down = 0x7f040025;
		public static final int roll_up = 0x7f040026;
		public static final int rotate_around = 0x7f040027;
		public static final int rotate_ni = 0x7f040028;
		public static final int rotate_shun = 0x7f040029;
		public static final int rotate_shun_semicircle1 = 0x7f04002a;
		public static final int rotate_shun_semicircle2 = 0x7f04002b;
		public static final int translate = 0x7f04002c;
		public static final int translate_anim = 0x7f04002d;
		public static final int translate_anim_up = 0x7f04002e;
		public static final int translate_anim_up_shu = 0x7f04002f;
		public static final int vistor_in = 0x7f040030;
		public static final int vistor_out = 0x7f040031;
		public static final int voice_play_anim = 0x7f040032;
		public static final int water_mark_roll_down = 0x7f040033;
		public static final int water_mark_roll_up = 0x7f040034;
		public static final int zoomin = 0x7f040035;
		public static final int zoomout = 0x7f040036;
	}

}
