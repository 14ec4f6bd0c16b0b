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
	}

}
