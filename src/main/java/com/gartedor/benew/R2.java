/*
 * Gives each Android resource the code refers to a compile-time int, with one nested holder per
 * category: attributes, booleans, colours, dimensions, drawables, view ids, integers and strings.
 * Each value packs a package byte, a type byte and a 16-bit entry number, so 2130771968 is
 * 0x7F010000, attribute entry 0, and 2130837504 is 0x7F020000, drawable entry 0. Every field in a
 * holder shares that holder's top two bytes. Each field carries its category's support annotation,
 * so lint can flag an id of one category passed where another is expected. As static final int
 * literals, the values are copied into reading classes when those classes compile.
 */
package com.gartedor.benew;

import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Declares no fields of its own, only the eight holders, so every reference names a category
 * first, as in R2.id.title. The type byte differs per holder: 0x01 attr, 0x02 drawable, 0x08
 * string, 0x09 dimen, 0x0A bool, 0x0C integer, 0x0D color, 0x0E id. Because that byte sits inside
 * each value, two holders can reuse a name without their values clashing. Every value is at least
 * 0x7F000000, so none is zero or negative, and a zero can never be mistaken for one of these ids.
 */
public final class R2 {
    /**
     * Attribute ids, 0x7F010000 plus an entry from 0 to 126. The 127 fields fill those 127 entries
     * exactly, each once, so no two attribute constants are equal and a switch over them cannot
     * hit duplicate case labels. The listing order is not the numeric order, and neighbours in the
     * file can be far apart in value. Work out any range of ids from the numbers, never from where
     * the fields sit in this file.
     */
    public static final class attr {
        /**
         * Entry 0: 2130771968 minus the holder base 2130771968. Entries 0 to 62 form one unbroken
         * run that ends at title. The fields numbered 63 and up are scattered through the rest of
         * the listing rather than following on from it.
         */
        @AttrRes
        public static final int actionBarDivider = 2130771968;
        @AttrRes
        public static final int actionBarItemBackground = 2130771969;
        @AttrRes
        public static final int actionBarSize = 2130771970;
        @AttrRes
        public static final int actionBarSplitStyle = 2130771971;
        @AttrRes
        public static final int actionBarStyle = 2130771972;
        @AttrRes
        public static final int actionBarTabBarStyle = 2130771973;
        @AttrRes
        public static final int actionBarTabStyle = 2130771974;
        @AttrRes
        public static final int actionBarTabTextStyle = 2130771975;
        @AttrRes
        public static final int actionBarWidgetTheme = 2130771976;
        @AttrRes
        public static final int actionButtonStyle = 2130771977;
        /**
         * 2130772079 is 0x7F01006F, entry 111, far from the action-bar attributes listed around
         * it, which sit at entries 0 to 9. Its numeric neighbours are animat_id at 110 and
         * dropdownListPreferredItemHeight at 112.
         */
        @AttrRes
        public static final int actionDropDownStyle = 2130772079;
        /**
         * Entry 101 (0x65). actionLayout, actionViewClass and actionProviderClass hold the
         * consecutive entries 101, 102 and 103. The listing shows them in the order 101, 103, 102,
         * with other fields between them.
         */
        @AttrRes
        public static final int actionLayout = 2130772069;
        @AttrRes
        public static final int actionMenuTextAppearance = 2130771978;
        @AttrRes
        public static final int actionMenuTextColor = 2130771979;
        @AttrRes
        public static final int actionModeBackground = 2130771980;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 2130771981;
        /**
         * From actionModeCloseDrawable at 14 through actionModeWebSearchDrawable at 24, the
         * action-mode fields run consecutively in the same order they are listed. This is one of
         * the stretches where position in the file and entry number agree.
         */
        @AttrRes
        public static final int actionModeCloseDrawable = 2130771982;
        @AttrRes
        public static final int actionModeCopyDrawable = 2130771983;
        @AttrRes
        public static final int actionModeCutDrawable = 2130771984;
        @AttrRes
        public static final int actionModeFindDrawable = 2130771985;
        @AttrRes
        public static final int actionModePasteDrawable = 2130771986;
        @AttrRes
        public static final int actionModePopupWindowStyle = 2130771987;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 2130771988;
        @AttrRes
        public static final int actionModeShareDrawable = 2130771989;
        @AttrRes
        public static final int actionModeSplitBackground = 2130771990;
        @AttrRes
        public static final int actionModeStyle = 2130771991;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 2130771992;
        @AttrRes
        public static final int actionOverflowButtonStyle = 2130771993;
        /**
         * Entry 103 (0x67), the last of the actionLayout run. It is listed before actionViewClass
         * even though that field is entry 102, one lower.
         */
        @AttrRes
        public static final int actionProviderClass = 2130772071;
        @AttrRes
        public static final int actionViewClass = 2130772070;
        /**
         * Entry 26 (0x1A). It follows actionOverflowButtonStyle at 25 numerically, though
         * actionProviderClass and actionViewClass are listed between the two.
         */
        @AttrRes
        public static final int activityChooserViewStyle = 2130771994;
        /**
         * Entry 110 (0x6E), 2130772078. Its numeric neighbours are disableChildrenWhenDisabled at
         * 109 and actionDropDownStyle at 111, not the fields listed next to it. The name is used
         * exactly as it stands by every reference.
         */
        @AttrRes
        public static final int animat_id = 2130772078;
        /**
         * background, backgroundStacked and backgroundSplit take entries 71, 72 and 73 (0x47 to
         * 0x49). The listing puts backgroundSplit before backgroundStacked, the reverse of their
         * numeric order.
         */
        @AttrRes
        public static final int background = 2130772039;
        @AttrRes
        public static final int backgroundSplit = 2130772041;
        @AttrRes
        public static final int backgroundStacked = 2130772040;
        /**
         * buttonBarButtonStyle and buttonBarStyle are entries 27 and 28 (0x1B, 0x1C), continuing
         * the run after activityChooserViewStyle at 26. dividerHorizontal and dividerVertical pick
         * that run up again at 29 and 30.
         */
        @AttrRes
        public static final int buttonBarButtonStyle = 2130771995;
        @AttrRes
        public static final int buttonBarStyle = 2130771996;
        /**
         * Entry 74 (0x4A). It starts a numeric run that continues with homeLayout at 75,
         * progressBarStyle at 76, indeterminateProgressStyle at 77, progressBarPadding at 78 and
         * itemPadding at 79, even though those fields are spread across the listing.
         */
        @AttrRes
        public static final int customNavigationLayout = 2130772042;
        @AttrRes
        public static final int disableChildrenWhenDisabled = 2130772077;
        /**
         * Entry 64 (0x40). Entries 63 to 73 belong to exactly eleven fields: navigationMode,
         * displayOptions, subtitle, titleTextStyle, subtitleTextStyle, icon, logo, divider and the
         * three background fields. So every value from 2130772031 to 2130772041 is one of those.
         */
        @AttrRes
        public static final int displayOptions = 2130772032;
        @AttrRes
        public static final int divider = 2130772038;
        @AttrRes
        public static final int dividerHorizontal = 2130771997;
        /**
         * Entry 99 (0x63), between showDividers at 98 and showAsAction at 100. dividerHorizontal
         * and dividerVertical, which are listed around it, are entries 29 and 30.
         */
        @AttrRes
        public static final int dividerPadding = 2130772067;
        @AttrRes
        public static final int dividerVertical = 2130771998;
        @AttrRes
        public static final int dropDownListViewStyle = 2130771999;
        /**
         * Entry 112 (0x70). Its name differs from dropDownListViewStyle, listed two fields above,
         * only in letter case and suffix, yet the two are 81 entries apart, since that one is 31.
         * Pick the field by exact spelling.
         */
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 2130772080;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 2130772056;
        /**
         * focus_fail_id is entry 92 (0x5C), focus_focusing_id is 90 and focus_success_id is 91.
         * Numerically the order is focusing, success, fail, while the listing shows fail first.
         * All three sit just before the header attributes at 93.
         */
        @AttrRes
        public static final int focus_fail_id = 2130772060;
        @AttrRes
        public static final int focus_focusing_id = 2130772058;
        @AttrRes
        public static final int focus_success_id = 2130772059;
        /**
         * The five header attributes occupy entries 93 to 97: headerText 93, headerRText 94,
         * headerLText 95, headerLeftBtn 96 and headerRightBtn 97. So this field is 2130772063,
         * which is 0x7F01005F.
         */
        @AttrRes
        public static final int headerLText = 2130772063;
        @AttrRes
        public static final int headerLeftBtn = 2130772064;
        @AttrRes
        public static final int headerRText = 2130772062;
        @AttrRes
        public static final int headerRightBtn = 2130772065;
        @AttrRes
        public static final int headerText = 2130772061;
        /**
         * Entry 32 (0x20), 2130772000. It is an attribute id, not a size. Dimension ids in this
         * class start at 2131296256 under a different type byte, so no dimen constant can ever
         * equal it.
         */
        @AttrRes
        public static final int height = 2130772000;
        @AttrRes
        public static final int homeAsUpIndicator = 2130772001;
        @AttrRes
        public static final int homeLayout = 2130772043;
        @AttrRes
        public static final int icon = 2130772036;
        @AttrRes
        public static final int iconifiedByDefault = 2130772072;
        @AttrRes
        public static final int indeterminateProgressStyle = 2130772045;
        /**
         * initialActivityCount, expandActivityOverflowButtonDrawable and textAllCaps take entries
         * 87, 88 and 89, just ahead of the three focus attributes at 90 to 92.
         */
        @AttrRes
        public static final int initialActivityCount = 2130772055;
        /**
         * Entry 34 (0x22), between homeAsUpIndicator at 33 and listPopupWindowStyle at 35. The
         * value is an id used to look the attribute up, not a flag, so 2130772002 must not be read
         * as true or false.
         */
        @AttrRes
        public static final int isLightTheme = 2130772002;
        @AttrRes
        public static final int itemPadding = 2130772047;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 2130772084;
        @AttrRes
        public static final int listPopupWindowStyle = 2130772003;
        /**
         * listPreferredItemHeight, its Large and Small variants, and the Left and Right paddings
         * take entries 36 to 40 in listed order. listPopupWindowStyle comes just before them at
         * 35.
         */
        @AttrRes
        public static final int listPreferredItemHeight = 2130772004;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 2130772005;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 2130772006;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 2130772007;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 2130772008;
        /**
         * Entry 69 (0x45), 2130772037. R2.drawable.logo is 2130837783 (0x7F020117). Both fields
         * share a name but differ in type byte and entry, so the holder in a reference decides
         * which resource is meant.
         */
        @AttrRes
        public static final int logo = 2130772037;
        @AttrRes
        public static final int navigationMode = 2130772031;
        /**
         * paddingEnd is entry 119 (0x77) and paddingStart is 118 (0x76), so in this listing the
         * field with the higher id comes first. title_text at 117 and the vpi styles starting at
         * 120 bracket the pair numerically.
         */
        @AttrRes
        public static final int paddingEnd = 2130772087;
        @AttrRes
        public static final int paddingStart = 2130772086;
        /**
         * panelMenuListTheme is entry 115 and panelMenuListWidth is 114. Together with
         * dropdownListPreferredItemHeight at 112, popupMenuStyle at 113 and
         * listChoiceBackgroundIndicator at 116, they form one consecutive run, 0x70 to 0x74.
         */
        @AttrRes
        public static final int panelMenuListTheme = 2130772083;
        @AttrRes
        public static final int panelMenuListWidth = 2130772082;
        @AttrRes
        public static final int popupMenuStyle = 2130772081;
        /**
         * Entry 108 (0x6C). Together with queryHint at 105, prompt at 106 and spinnerMode at 107,
         * it fills the entries between iconifiedByDefault at 104 and disableChildrenWhenDisabled
         * at 109.
         */
        @AttrRes
        public static final int popupPromptView = 2130772076;
        /**
         * Entry 126 (0x7E), the highest attribute entry: 2130772094 minus 2130771968. Every other
         * attribute constant is lower, and no attribute field takes 127 or more.
         */
        @AttrRes
        public static final int porterduffMode = 2130772094;
        @AttrRes
        public static final int progressBarPadding = 2130772046;
        /**
         * Entry 76 (0x4C). progressBarStyle is numbered before progressBarPadding at 78, but
         * indeterminateProgressStyle at 77 sits between them, although it is listed elsewhere.
         */
        @AttrRes
        public static final int progressBarStyle = 2130772044;
        @AttrRes
        public static final int prompt = 2130772074;
        @AttrRes
        public static final int queryHint = 2130772073;
        /**
         * Starts the search-view block. The fields from searchDropdownBackground at 41 through
         * searchViewVoiceIcon at 51 run consecutively in listed order (0x29 to 0x33), and
         * selectableItemBackground then takes 52.
         */
        @AttrRes
        public static final int searchDropdownBackground = 2130772009;
        @AttrRes
        public static final int searchResultListItemHeight = 2130772010;
        @AttrRes
        public static final int searchViewAutoCompleteTextView = 2130772011;
        @AttrRes
        public static final int searchViewCloseIcon = 2130772012;
        @AttrRes
        public static final int searchViewEditQuery = 2130772013;
        @AttrRes
        public static final int searchViewEditQueryBackground = 2130772014;
        @AttrRes
        public static final int searchViewGoIcon = 2130772015;
        @AttrRes
        public static final int searchViewSearchIcon = 2130772016;
        @AttrRes
        public static final int searchViewTextField = 2130772017;
        @AttrRes
        public static final int searchViewTextFieldRight = 2130772018;
        @AttrRes
        public static final int searchViewVoiceIcon = 2130772019;
        @AttrRes
        public static final int selectableItemBackground = 2130772020;
        /**
         * Entry 100 (0x64), 2130772036 plus 32. Its numeric neighbours are dividerPadding at 99
         * and actionLayout at 101, both listed far from it.
         */
        @AttrRes
        public static final int showAsAction = 2130772068;
        @AttrRes
        public static final int showDividers = 2130772066;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 2130772021;
        /**
         * Entry 107 (0x6B). spinnerDropDownItemStyle and spinnerStyle, listed on either side of
         * it, are entries 53 and 54. That pair is adjacent in value while this field is 53 and 54
         * entries away from them.
         */
        @AttrRes
        public static final int spinnerMode = 2130772075;
        @AttrRes
        public static final int spinnerStyle = 2130772022;
        /**
         * subtitle is entry 65 and subtitleTextStyle is 67, with titleTextStyle at 66 between
         * them. title itself is 62, three below subtitle.
         */
        @AttrRes
        public static final int subtitle = 2130772033;
        @AttrRes
        public static final int subtitleTextStyle = 2130772035;
        @AttrRes
        public static final int textAllCaps = 2130772057;
        /**
         * The fields from textAppearanceLargePopupMenu at 55 through textColorSearchUrl at 61 run
         * consecutively in listed order (0x37 to 0x3D). They fill the space between spinnerStyle
         * at 54 and title at 62.
         */
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 2130772023;
        @AttrRes
        public static final int textAppearanceListItem = 2130772024;
        @AttrRes
        public static final int textAppearanceListItemSmall = 2130772025;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 2130772026;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 2130772027;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 2130772028;
        @AttrRes
        public static final int textColorSearchUrl = 2130772029;
        /**
         * Entry 62 (0x3E), 2130772030. R2.id.title is 2131624092 (0x7F0E009C). Only the type byte
         * and entry separate the two, so a reference must name the holder it means.
         */
        @AttrRes
        public static final int title = 2130772030;
        @AttrRes
        public static final int titleTextStyle = 2130772034;
        /**
         * Entry 117 (0x75). R2.id.title_text is 2131624449, entry 513 (0x201) under type 0x0E. The
         * two share the name but never the value.
         */
        @AttrRes
        public static final int title_text = 2130772085;
        @AttrRes
        public static final int vpiCirclePageIndicatorStyle = 2130772088;
        @AttrRes
        public static final int vpiIconPageIndicatorStyle = 2130772089;
        @AttrRes
        public static final int vpiLinePageIndicatorStyle = 2130772090;
        /**
         * Entry 124 (0x7C), listed before vpiTitlePageIndicatorStyle even though that one is 123.
         */
        @AttrRes
        public static final int vpiTabPageIndicatorStyle = 2130772092;
        @AttrRes
        public static final int vpiTitlePageIndicatorStyle = 2130772091;
        @AttrRes
        public static final int vpiUnderlinePageIndicatorStyle = 2130772093;
        /**
         * Entry 80 (0x50). The seven window fields take 80 to 86: windowActionBar 80,
         * windowActionBarOverlay 81, windowSplitActionBar 82, then the four windowFixed sizes from
         * 83 to 86.
         */
        @AttrRes
        public static final int windowActionBar = 2130772048;
        @AttrRes
        public static final int windowActionBarOverlay = 2130772049;
        /**
         * The four windowFixed fields are 83 to 86 in the order WidthMajor, HeightMinor,
         * WidthMinor, HeightMajor. That order matches neither their listed order nor any pairing
         * by name, so read each id on its own.
         */
        @AttrRes
        public static final int windowFixedHeightMajor = 2130772054;
        @AttrRes
        public static final int windowFixedHeightMinor = 2130772052;
        @AttrRes
        public static final int windowFixedWidthMajor = 2130772051;
        @AttrRes
        public static final int windowFixedWidthMinor = 2130772053;
        /**
         * Entry 82 (0x52). It is listed last in this holder but is not the highest, since
         * porterduffMode at 126 is.
         */
        @AttrRes
        public static final int windowSplitActionBar = 2130772050;
    }

    /**
     * Boolean resource ids, 0x7F0A0000 plus entries 0 to 5, one per field. Each int is the id used
     * to read a boolean, not the boolean itself. For example, 2131361792 is neither true nor
     * false, so code must resolve it through the resources before branching on it.
     */
    public static final class bool {
        /**
         * Entry 0 (2131361792 minus 2131361792). By entry the order is embed_tabs_pre_jb 0,
         * allowActionMenuItemTextWithIcon 1, split_action_bar_is_narrow 2,
         * expanded_action_views_exclusive 3, actionMenuItemAllCaps 4,
         * showMenuShortcutsWhenKeyboardPresent 5. Only this first field's listed position matches
         * its entry.
         */
        @BoolRes
        public static final int abc_action_bar_embed_tabs_pre_jb = 2131361792;
        /**
         * Entry 3 (0x7F0A0003), although it is the second field listed.
         */
        @BoolRes
        public static final int abc_action_bar_expanded_action_views_exclusive = 2131361795;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 2131361796;
        /**
         * Entry 1 (2131361793), listed fourth, so position in the file cannot be used to recover
         * the entry.
         */
        @BoolRes
        public static final int abc_config_allowActionMenuItemTextWithIcon = 2131361793;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131361797;
        /**
         * Listed last but entry 2 (0x7F0A0002). The highest bool entry is
         * showMenuShortcutsWhenKeyboardPresent at 5.
         */
        @BoolRes
        public static final int abc_split_action_bar_is_narrow = 2131361794;
    }

    public static final class color {
        /**
         * Entry 119 (0x77), 2131558519, the highest colour entry even though it is listed first.
         * It is the one field in this holder whose entry does not follow its place in the listing.
         */
        @ColorRes
        public static final int abc_search_url_text_holo = 2131558519;
        /**
         * Entry 0. From this field to the end of the holder, entries rise by one per listed field,
         * 0 through 118. So any field below can be checked as 2131558400 plus its count of fields
         * after this one.
         */
        @ColorRes
        public static final int abc_search_url_text_normal = 2131558400;
        @ColorRes
        public static final int abc_search_url_text_pressed = 2131558401;
        @ColorRes
        public static final int abc_search_url_text_selected = 2131558402;
        /**
         * Entry 3. The twelve benew_base colours take entries 3 to 14 in listed order, ending with
         * benew_base_trans.
         */
        @ColorRes
        public static final int benew_base_background = 2131558403;
        /**
         * Entry 4 (2131558404). R2.drawable.benew_base_dialog_bg is 2130837602, drawable entry 98,
         * so the two same-named fields are different resources under different type bytes.
         */
        @ColorRes
        public static final int benew_base_dialog_bg = 2131558404;
        @ColorRes
        public static final int benew_base_down_green_txt = 2131558405;
        @ColorRes
        public static final int benew_base_green_bg = 2131558406;
        @ColorRes
        public static final int benew_base_green_text = 2131558407;
        @ColorRes
        public static final int benew_base_grey_bg = 2131558408;
        @ColorRes
        public static final int benew_base_grey_text = 2131558409;
        @ColorRes
        public static final int benew_base_header_bg = 2131558410;
        @ColorRes
        public static final int benew_base_line = 2131558411;
        @ColorRes
        public static final int benew_base_red_bg = 2131558412;
        @ColorRes
        public static final int benew_base_red_text = 2131558413;
        /**
         * Entry 14 (0x0E), 2131558414. R2.drawable.benew_base_trans is 2130837855, so choosing the
         * holder picks between a colour and a drawable with no shared value.
         */
        @ColorRes
        public static final int benew_base_trans = 2131558414;
        /**
         * Entry 15 (0x0F). The hex-named colour fields take entries 15 to 33, nineteen fields. The
         * digits in each name play no part in its id: this one is 2131558415.
         */
        @ColorRes
        public static final int color_000000 = 2131558415;
        @ColorRes
        public static final int color_087cd5 = 2131558416;
        @ColorRes
        public static final int color_298dda = 2131558417;
        @ColorRes
        public static final int color_333333 = 2131558418;
        @ColorRes
        public static final int color_4482ef = 2131558419;
        @ColorRes
        public static final int color_457aee = 2131558420;
        @ColorRes
        public static final int color_4885ec = 2131558421;
        @ColorRes
        public static final int color_595959 = 2131558422;
        @ColorRes
        public static final int color_909090 = 2131558423;
        @ColorRes
        public static final int color_9b9b9b = 2131558424;
        @ColorRes
        public static final int color_b3b3b3 = 2131558425;
        @ColorRes
        public static final int color_c6c6da = 2131558426;
        @ColorRes
        public static final int color_dddddd = 2131558427;
        @ColorRes
        public static final int color_ededed = 2131558428;
        @ColorRes
        public static final int color_efeff4 = 2131558429;
        @ColorRes
        public static final int color_f7f7f7 = 2131558430;
        @ColorRes
        public static final int color_f9f9f9 = 2131558431;
        @ColorRes
        public static final int color_fe637a = 2131558432;
        /**
         * Entry 33 (0x21), the last of the hex-named run. The five fields that follow take entries
         * 34 to 38.
         */
        @ColorRes
        public static final int color_ffffff = 2131558433;
        @ColorRes
        public static final int com_mixpanel_android_inapp_dark_translucent = 2131558434;
        @ColorRes
        public static final int com_mixpanel_android_inapp_light_gray = 2131558435;
        @ColorRes
        public static final int com_mixpanel_android_inapp_light_hardgray = 2131558436;
        @ColorRes
        public static final int com_mixpanel_android_inapp_light_softgray = 2131558437;
        @ColorRes
        public static final int com_mixpanel_android_selected = 2131558438;
        /**
         * Entry 39 (0x27), the first of sixteen kwlopen colours at entries 39 to 54 in listed
         * order.
         */
        @ColorRes
        public static final int kwlopen_bg_color = 2131558439;
        @ColorRes
        public static final int kwlopen_black = 2131558440;
        @ColorRes
        public static final int kwlopen_camera_bg_color = 2131558441;
        @ColorRes
        public static final int kwlopen_capture_videwo_read_text = 2131558442;
        @ColorRes
        public static final int kwlopen_dancen = 2131558443;
        @ColorRes
        public static final int kwlopen_light_black_text_color = 2131558444;
        @ColorRes
        public static final int kwlopen_light_white = 2131558445;
        /**
         * The three refresh_loading colours are numbered center 46, end 47 and start 48, following
         * their names. So the start colour has the highest id of the three, and no ordering by
         * role can be assumed from the values.
         */
        @ColorRes
        public static final int kwlopen_refresh_loading_center = 2131558446;
        @ColorRes
        public static final int kwlopen_refresh_loading_end = 2131558447;
        @ColorRes
        public static final int kwlopen_refresh_loading_start = 2131558448;
        @ColorRes
        public static final int kwlopen_titlebar_btn_press_color = 2131558449;
        @ColorRes
        public static final int kwlopen_tran_camera_normal = 2131558450;
        @ColorRes
        public static final int kwlopen_tran_camera_pressed = 2131558451;
        @ColorRes
        public static final int kwlopen_transparent = 2131558452;
        @ColorRes
        public static final int kwlopen_txt_general_bg = 2131558453;
        /**
         * Entry 54 (0x36), the last kwlopen colour. Entry 55 begins the brirovo_demo block.
         */
        @ColorRes
        public static final int kwlopen_white = 2131558454;
        /**
         * Entry 55 (0x37). The brirovo_demo colours take entries 55 to 118, sixty-four fields in
         * listed order.
         */
        @ColorRes
        public static final int brirovo_demo_background_black = 2131558455;
        @ColorRes
        public static final int brirovo_demo_background_blue = 2131558456;
        @ColorRes
        public static final int brirovo_demo_background_blue_light = 2131558457;
        @ColorRes
        public static final int brirovo_demo_background_blue_light_more = 2131558458;
        @ColorRes
        public static final int brirovo_demo_background_blue_pressed = 2131558459;
        @ColorRes
        public static final int brirovo_demo_background_gray = 2131558460;
        @ColorRes
        public static final int brirovo_demo_background_gray_dark = 2131558461;
        @ColorRes
        public static final int brirovo_demo_background_gray_light = 2131558462;
        @ColorRes
        public static final int brirovo_demo_background_gray_red = 2131558463;
        @ColorRes
        public static final int brirovo_demo_background_red_light = 2131558464;
        @ColorRes
        public static final int brirovo_demo_background_red_light_auth = 2131558465;
        @ColorRes
        public static final int brirovo_demo_background_red_pressed = 2131558466;
        @ColorRes
        public static final int brirovo_demo_background_white = 2131558467;
        @ColorRes
        public static final int brirovo_demo_border = 2131558468;
        @ColorRes
        public static final int brirovo_demo_btn_black_normal = 2131558469;
        @ColorRes
        public static final int brirovo_demo_btn_black_pressed = 2131558470;
        @ColorRes
        public static final int brirovo_demo_btn_blue_enabled = 2131558471;
        @ColorRes
        public static final int brirovo_demo_btn_blue_normal = 2131558472;
        @ColorRes
        public static final int brirovo_demo_btn_blue_pressed = 2131558473;
        @ColorRes
        public static final int brirovo_demo_btn_gray_enabled = 2131558474;
        @ColorRes
        public static final int brirovo_demo_btn_gray_normal = 2131558475;
        @ColorRes
        public static final int brirovo_demo_btn_gray_pressed = 2131558476;
        @ColorRes
        public static final int brirovo_demo_btn_gray_pressed_status = 2131558477;
        @ColorRes
        public static final int brirovo_demo_btn_green_enabled = 2131558478;
        @ColorRes
        public static final int brirovo_demo_btn_green_noraml = 2131558479;
        @ColorRes
        public static final int brirovo_demo_btn_green_pressed = 2131558480;
        @ColorRes
        public static final int brirovo_demo_btn_white_normal = 2131558481;
        @ColorRes
        public static final int brirovo_demo_btn_white_pressed = 2131558482;
        @ColorRes
        public static final int brirovo_demo_color_black = 2131558483;
        @ColorRes
        public static final int brirovo_demo_color_white = 2131558484;
        @ColorRes
        public static final int brirovo_demo_dot_line_color = 2131558485;
        /**
         * Entry 86 (0x56), 2131558486: 2131558400 plus 86.
         */
        @ColorRes
        public static final int brirovo_demo_gesture_lock = 2131558486;
        @ColorRes
        public static final int brirovo_demo_hint_color = 2131558487;
        @ColorRes
        public static final int brirovo_demo_home_background = 2131558488;
        @ColorRes
        public static final int brirovo_demo_home_menu_item_pressed = 2131558489;
        @ColorRes
        public static final int brirovo_demo_label_color = 2131558490;
        @ColorRes
        public static final int brirovo_demo_main_backgroud = 2131558491;
        @ColorRes
        public static final int brirovo_demo_market_backgroud = 2131558492;
        @ColorRes
        public static final int brirovo_demo_market_divider = 2131558493;
        @ColorRes
        public static final int brirovo_demo_position_header_bg = 2131558494;
        @ColorRes
        public static final int brirovo_demo_tab_background = 2131558495;
        @ColorRes
        public static final int brirovo_demo_tab_item_normal = 2131558496;
        @ColorRes
        public static final int brirovo_demo_tab_item_presses = 2131558497;
        @ColorRes
        public static final int brirovo_demo_textcolor_black = 2131558498;
        @ColorRes
        public static final int brirovo_demo_textcolor_blue = 2131558499;
        @ColorRes
        public static final int brirovo_demo_textcolor_blue_light = 2131558500;
        @ColorRes
        public static final int brirovo_demo_textcolor_blue_light_more = 2131558501;
        @ColorRes
        public static final int brirovo_demo_textcolor_blue_middle = 2131558502;
        @ColorRes
        public static final int brirovo_demo_textcolor_common = 2131558503;
        @ColorRes
        public static final int brirovo_demo_textcolor_gray_dark = 2131558504;
        @ColorRes
        public static final int brirovo_demo_textcolor_gray_light = 2131558505;
        @ColorRes
        public static final int brirovo_demo_textcolor_gray_middle = 2131558506;
        @ColorRes
        public static final int brirovo_demo_textcolor_gray_midlight = 2131558507;
        @ColorRes
        public static final int brirovo_demo_textcolor_green = 2131558508;
        @ColorRes
        public static final int brirovo_demo_textcolor_orange_dark = 2131558509;
        @ColorRes
        public static final int brirovo_demo_textcolor_orange_light = 2131558510;
        @ColorRes
        public static final int brirovo_demo_textcolor_orange_light_dark = 2131558511;
        @ColorRes
        public static final int brirovo_demo_textcolor_orange_middle = 2131558512;
        @ColorRes
        public static final int brirovo_demo_textcolor_red_middle = 2131558513;
        @ColorRes
        public static final int brirovo_demo_textcolor_white = 2131558514;
        @ColorRes
        public static final int brirovo_demo_titlebar_background = 2131558515;
        @ColorRes
        public static final int brirovo_demo_titlebar_btn_text_color = 2131558516;
        @ColorRes
        public static final int brirovo_demo_titlebar_text_color = 2131558517;
        /**
         * Entry 118 (0x76), the last field listed. The single higher entry, 119, belongs to
         * abc_search_url_text_holo at the top of the holder.
         */
        @ColorRes
        public static final int brirovo_demo_transparent_half = 2131558518;
    }

    /**
     * Dimension ids, 0x7F090000 plus entries 0 to 125, across 126 fields. The ints are ids, not
     * sizes: StockView_minHeight is 2131296256, and it only becomes a length once resolved through
     * the resources. Using it directly as a length would give a size in the billions.
     */
    public static final class dimen {
        /**
         * Entry 30 (0x1E), 2131296286, listed first but numbered well after StockView_minHeight at
         * 0 and StockView_minHeight_BigMode at 1.
         */
        @DimenRes
        public static final int StockView_Pankou_BigMode = 2131296286;
        /**
         * Entry 0. Entries 0 to 14 belong to app dimensions that come before every abc dimension:
         * the two StockView heights, end_point_middle_radius, the three focus_point radii, the
         * three prepare_tips margins and six stockdetail sizes.
         */
        @DimenRes
        public static final int StockView_minHeight = 2131296256;
        @DimenRes
        public static final int StockView_minHeight_BigMode = 2131296257;
        /**
         * Entry 15 (0x0F). The abc dimensions are not one block: they take 15 to 23, 29 and 33 to
         * 39, with dialog, margin and app sizes between them.
         */
        @DimenRes
        public static final int abc_action_bar_default_height = 2131296271;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding = 2131296272;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 2131296273;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 2131296289;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 2131296290;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin = 2131296274;
        @DimenRes
        public static final int abc_action_bar_subtitle_text_size = 2131296275;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin = 2131296276;
        @DimenRes
        public static final int abc_action_bar_title_text_size = 2131296277;
        /**
         * Entry 29 (0x1D), between activity_horizontal_margin at 28 and StockView_Pankou_BigMode
         * at 30.
         */
        @DimenRes
        public static final int abc_action_button_min_width = 2131296285;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 2131296278;
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 2131296291;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 2131296292;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 2131296293;
        @DimenRes
        public static final int abc_panel_menu_list_width = 2131296294;
        @DimenRes
        public static final int abc_search_view_preferred_width = 2131296295;
        @DimenRes
        public static final int abc_search_view_text_min_width = 2131296279;
        /**
         * Entry 28 (0x1C). Its counterpart activity_vertical_margin, listed next, is entry 40
         * (0x28), so the two margins are twelve entries apart.
         */
        @DimenRes
        public static final int activity_horizontal_margin = 2131296284;
        @DimenRes
        public static final int activity_vertical_margin = 2131296296;
        /**
         * Entry 41 (0x29). The benew_base dimensions take entries 41 to 64 in listed order, ending
         * with benew_base_text_xlarge.
         */
        @DimenRes
        public static final int benew_base_drawable_padding = 2131296297;
        @DimenRes
        public static final int benew_base_drawable_padding_large = 2131296298;
        @DimenRes
        public static final int benew_base_drawable_padding_small = 2131296299;
        @DimenRes
        public static final int benew_base_margin_small = 2131296300;
        @DimenRes
        public static final int benew_base_padding_large = 2131296301;
        @DimenRes
        public static final int benew_base_padding_layout = 2131296302;
        @DimenRes
        public static final int benew_base_padding_normal = 2131296303;
        @DimenRes
        public static final int benew_base_padding_small = 2131296304;
        @DimenRes
        public static final int benew_base_padding_smallest = 2131296305;
        @DimenRes
        public static final int benew_base_padding_xlarge = 2131296306;
        @DimenRes
        public static final int benew_base_padding_xlarge_more = 2131296307;
        @DimenRes
        public static final int benew_base_progress_padding_horizontal = 2131296308;
        @DimenRes
        public static final int benew_base_progress_padding_vertical = 2131296309;
        @DimenRes
        public static final int benew_base_progress_padding_vertical_bottom = 2131296310;
        @DimenRes
        public static final int benew_base_shape_cornor = 2131296311;
        @DimenRes
        public static final int benew_base_shape_cornor_large = 2131296312;
        @DimenRes
        public static final int benew_base_stockview_height = 2131296313;
        /**
         * Entry 58 (0x3A), 2131296314. Like every dimension field, the number says nothing about
         * the size it names.
         */
        @DimenRes
        public static final int benew_base_text_11sp = 2131296314;
        @DimenRes
        public static final int benew_base_text_large = 2131296315;
        @DimenRes
        public static final int benew_base_text_normal = 2131296316;
        @DimenRes
        public static final int benew_base_text_normal_sub = 2131296317;
        @DimenRes
        public static final int benew_base_text_small = 2131296318;
        @DimenRes
        public static final int benew_base_text_smallest = 2131296319;
        @DimenRes
        public static final int benew_base_text_xlarge = 2131296320;
        /**
         * Entry 31 (0x1F), numbered right after StockView_Pankou_BigMode at 30 rather than next to
         * the benew_base entries above it.
         */
        @DimenRes
        public static final int benew_trade_main_btn_padding = 2131296287;
        /**
         * dialog_fixed_height_major is 24, height_minor 25, width_major 26 and width_minor 27.
         * They are consecutive in listed order, between abc_search_view_text_min_width at 23 and
         * activity_horizontal_margin at 28.
         */
        @DimenRes
        public static final int dialog_fixed_height_major = 2131296280;
        @DimenRes
        public static final int dialog_fixed_height_minor = 2131296281;
        @DimenRes
        public static final int dialog_fixed_width_major = 2131296282;
        @DimenRes
        public static final int dialog_fixed_width_minor = 2131296283;
        /**
         * Entry 2. The three focus_point radii listed next take entries 3 to 5, so these four
         * radius fields form the run 2 to 5.
         */
        @DimenRes
        public static final int end_point_middle_radius = 2131296258;
        @DimenRes
        public static final int focus_point_inside_radius = 2131296259;
        @DimenRes
        public static final int focus_point_middle_radius = 2131296260;
        @DimenRes
        public static final int focus_point_outside_radius = 2131296261;
        /**
         * Entry 65 (0x41). The four kwlopen_titlebar dimensions take 65 to 68, directly after
         * benew_base_text_xlarge at 64.
         */
        @DimenRes
        public static final int kwlopen_titlebar_btn_textsize = 2131296321;
        @DimenRes
        public static final int kwlopen_titlebar_btn_width = 2131296322;
        @DimenRes
        public static final int kwlopen_titlebar_height = 2131296323;
        @DimenRes
        public static final int kwlopen_titlebar_title_textsize = 2131296324;
        /**
         * Entry 69 (0x45). The brirovo_demo dimensions run from here to entry 125 in listed order,
         * fifty-seven fields.
         */
        @DimenRes
        public static final int brirovo_demo_arrow_large = 2131296325;
        @DimenRes
        public static final int brirovo_demo_arrow_normal = 2131296326;
        @DimenRes
        public static final int brirovo_demo_arrow_small = 2131296327;
        @DimenRes
        public static final int brirovo_demo_btn_width_large = 2131296328;
        @DimenRes
        public static final int brirovo_demo_btn_width_normal = 2131296329;
        @DimenRes
        public static final int brirovo_demo_btn_width_small = 2131296330;
        @DimenRes
        public static final int brirovo_demo_btn_width_xlarge = 2131296331;
        @DimenRes
        public static final int brirovo_demo_btn_width_xsmall = 2131296332;
        @DimenRes
        public static final int brirovo_demo_btn_width_xxlarge = 2131296333;
        @DimenRes
        public static final int brirovo_demo_divider_large = 2131296334;
        @DimenRes
        public static final int brirovo_demo_divider_normal = 2131296335;
        @DimenRes
        public static final int brirovo_demo_divider_small = 2131296336;
        @DimenRes
        public static final int brirovo_demo_height = 2131296337;
        @DimenRes
        public static final int brirovo_demo_height_large = 2131296338;
        @DimenRes
        public static final int brirovo_demo_height_normal = 2131296339;
        @DimenRes
        public static final int brirovo_demo_height_small = 2131296340;
        @DimenRes
        public static final int brirovo_demo_height_xlarge = 2131296341;
        @DimenRes
        public static final int brirovo_demo_height_xsmall = 2131296342;
        @DimenRes
        public static final int brirovo_demo_height_xxlarge = 2131296343;
        @DimenRes
        public static final int brirovo_demo_height_xxsmall = 2131296344;
        @DimenRes
        public static final int brirovo_demo_icon_large = 2131296345;
        @DimenRes
        public static final int brirovo_demo_icon_normal = 2131296346;
        @DimenRes
        public static final int brirovo_demo_icon_small = 2131296347;
        @DimenRes
        public static final int brirovo_demo_icon_xlarge = 2131296348;
        @DimenRes
        public static final int brirovo_demo_icon_xsmall = 2131296349;
        @DimenRes
        public static final int brirovo_demo_icon_xxlarge = 2131296350;
        /**
         * Entry 95 (0x5F), 2131296351, with jiantou_down_w right after it at 96.
         */
        @DimenRes
        public static final int brirovo_demo_jiantou_down_h = 2131296351;
        @DimenRes
        public static final int brirovo_demo_jiantou_down_w = 2131296352;
        @DimenRes
        public static final int brirovo_demo_margin_large = 2131296353;
        @DimenRes
        public static final int brirovo_demo_margin_normal = 2131296354;
        @DimenRes
        public static final int brirovo_demo_margin_small = 2131296355;
        @DimenRes
        public static final int brirovo_demo_margin_xlarge = 2131296356;
        @DimenRes
        public static final int brirovo_demo_margin_xxlarge = 2131296357;
        @DimenRes
        public static final int brirovo_demo_padding_large = 2131296358;
        @DimenRes
        public static final int brirovo_demo_padding_mlarge = 2131296359;
        @DimenRes
        public static final int brirovo_demo_padding_normal = 2131296360;
        @DimenRes
        public static final int brirovo_demo_padding_small = 2131296361;
        @DimenRes
        public static final int brirovo_demo_padding_xlarge = 2131296362;
        @DimenRes
        public static final int brirovo_demo_padding_xsmall = 2131296363;
        @DimenRes
        public static final int brirovo_demo_padding_xxlarge = 2131296364;
        @DimenRes
        public static final int brirovo_demo_textsize_large = 2131296365;
        @DimenRes
        public static final int brirovo_demo_textsize_mlarge = 2131296366;
        @DimenRes
        public static final int brirovo_demo_textsize_normal = 2131296367;
        @DimenRes
        public static final int brirovo_demo_textsize_xlarge = 2131296368;
        @DimenRes
        public static final int brirovo_demo_textsize_xsmall = 2131296369;
        @DimenRes
        public static final int brirovo_demo_textsize_xxlarge = 2131296370;
        @DimenRes
        public static final int brirovo_demo_title_width_large = 2131296371;
        @DimenRes
        public static final int brirovo_demo_title_width_normal = 2131296372;
        @DimenRes
        public static final int brirovo_demo_title_width_small = 2131296373;
        @DimenRes
        public static final int brirovo_demo_title_width_xlarge = 2131296374;
        @DimenRes
        public static final int brirovo_demo_title_width_xsmall = 2131296375;
        @DimenRes
        public static final int brirovo_demo_width_large = 2131296376;
        @DimenRes
        public static final int brirovo_demo_width_normal = 2131296377;
        @DimenRes
        public static final int brirovo_demo_width_small = 2131296378;
        @DimenRes
        public static final int brirovo_demo_width_xlarge = 2131296379;
        @DimenRes
        public static final int brirovo_demo_width_xsmall = 2131296380;
        /**
         * Entry 125 (0x7D), the highest dimension entry: 2131296381 minus 2131296256.
         */
        @DimenRes
        public static final int brirovo_demo_width_xxsmall = 2131296381;
        /**
         * prepare_tips_first_one_margin, first_two_margin and second_margin are entries 6, 7 and
         * 8. They are listed near the end but numbered among the first.
         */
        @DimenRes
        public static final int prepare_tips_first_one_margin = 2131296262;
        @DimenRes
        public static final int prepare_tips_first_two_margin = 2131296263;
        @DimenRes
        public static final int prepare_tips_second_margin = 2131296264;
        /**
         * Entries 9 to 14 belong to the six stockdetail dimensions in listed order, from
         * stockdetail_hq_size at 9 to stockdetail_stockview_buysell_width at 14.
         */
        @DimenRes
        public static final int stockdetail_hq_size = 2131296265;
        @DimenRes
        public static final int stockdetail_item_h = 2131296266;
        @DimenRes
        public static final int stockdetail_item_size = 2131296267;
        @DimenRes
        public static final int stockdetail_land_item_size = 2131296268;
        @DimenRes
        public static final int stockdetail_name_size = 2131296269;
        @DimenRes
        public static final int stockdetail_stockview_buysell_width = 2131296270;
        /**
         * Entry 32 (0x20), listed last but numbered between benew_trade_main_btn_padding at 31 and
         * abc_action_bar_stacked_max_height at 33.
         */
        @DimenRes
        public static final int stockview_info_item_size = 2131296288;
    }

    /**
     * Drawable ids, 0x7F020000 plus entries 0 to 353, across 354 fields, each entry used once. The
     * int is an id: benew_launcher is 2130837641, and drawing code needs the drawable looked up
     * from that id, not the number itself.
     */
    public static final class drawable {
        /**
         * Entry 0. The abc drawables take entries 0 to 86 in listed order, 87 fields ending at
         * abc_textfield_searchview_right_holo_light.
         */
        @DrawableRes
        public static final int abc_ab_bottom_solid_dark_holo = 2130837504;
        @DrawableRes
        public static final int abc_ab_bottom_solid_light_holo = 2130837505;
        @DrawableRes
        public static final int abc_ab_bottom_transparent_dark_holo = 2130837506;
        @DrawableRes
        public static final int abc_ab_bottom_transparent_light_holo = 2130837507;
        @DrawableRes
        public static final int abc_ab_share_pack_holo_dark = 2130837508;
        @DrawableRes
        public static final int abc_ab_share_pack_holo_light = 2130837509;
        @DrawableRes
        public static final int abc_ab_solid_dark_holo = 2130837510;
        @DrawableRes
        public static final int abc_ab_solid_light_holo = 2130837511;
        @DrawableRes
        public static final int abc_ab_stacked_solid_dark_holo = 2130837512;
        @DrawableRes
        public static final int abc_ab_stacked_solid_light_holo = 2130837513;
        @DrawableRes
        public static final int abc_ab_stacked_transparent_dark_holo = 2130837514;
        @DrawableRes
        public static final int abc_ab_stacked_transparent_light_holo = 2130837515;
        @DrawableRes
        public static final int abc_ab_transparent_dark_holo = 2130837516;
        @DrawableRes
        public static final int abc_ab_transparent_light_holo = 2130837517;
        @DrawableRes
        public static final int abc_cab_background_bottom_holo_dark = 2130837518;
        @DrawableRes
        public static final int abc_cab_background_bottom_holo_light = 2130837519;
        @DrawableRes
        public static final int abc_cab_background_top_holo_dark = 2130837520;
        @DrawableRes
        public static final int abc_cab_background_top_holo_light = 2130837521;
        @DrawableRes
        public static final int abc_ic_ab_back_holo_dark = 2130837522;
        @DrawableRes
        public static final int abc_ic_ab_back_holo_light = 2130837523;
        @DrawableRes
        public static final int abc_ic_cab_done_holo_dark = 2130837524;
        @DrawableRes
        public static final int abc_ic_cab_done_holo_light = 2130837525;
        @DrawableRes
        public static final int abc_ic_clear = 2130837526;
        @DrawableRes
        public static final int abc_ic_clear_disabled = 2130837527;
        @DrawableRes
        public static final int abc_ic_clear_holo_light = 2130837528;
        @DrawableRes
        public static final int abc_ic_clear_normal = 2130837529;
        @DrawableRes
        public static final int abc_ic_clear_search_api_disabled_holo_light = 2130837530;
        @DrawableRes
        public static final int abc_ic_clear_search_api_holo_light = 2130837531;
        @DrawableRes
        public static final int abc_ic_commit_search_api_holo_dark = 2130837532;
        @DrawableRes
        public static final int abc_ic_commit_search_api_holo_light = 2130837533;
        @DrawableRes
        public static final int abc_ic_go = 2130837534;
        @DrawableRes
        public static final int abc_ic_go_search_api_holo_light = 2130837535;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_normal_holo_dark = 2130837536;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_normal_holo_light = 2130837537;
        @DrawableRes
        public static final int abc_ic_menu_share_holo_dark = 2130837538;
        @DrawableRes
        public static final int abc_ic_menu_share_holo_light = 2130837539;
        @DrawableRes
        public static final int abc_ic_search = 2130837540;
        @DrawableRes
        public static final int abc_ic_search_api_holo_light = 2130837541;
        @DrawableRes
        public static final int abc_ic_voice_search = 2130837542;
        @DrawableRes
        public static final int abc_ic_voice_search_api_holo_light = 2130837543;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2130837544;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2130837545;
        @DrawableRes
        public static final int abc_list_divider_holo_dark = 2130837546;
        @DrawableRes
        public static final int abc_list_divider_holo_light = 2130837547;
        @DrawableRes
        public static final int abc_list_focused_holo = 2130837548;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2130837549;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2130837550;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2130837551;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2130837552;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2130837553;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2130837554;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2130837555;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2130837556;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2130837557;
        @DrawableRes
        public static final int abc_menu_dropdown_panel_holo_dark = 2130837558;
        @DrawableRes
        public static final int abc_menu_dropdown_panel_holo_light = 2130837559;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_holo_dark = 2130837560;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_holo_light = 2130837561;
        @DrawableRes
        public static final int abc_search_dropdown_dark = 2130837562;
        @DrawableRes
        public static final int abc_search_dropdown_light = 2130837563;
        @DrawableRes
        public static final int abc_spinner_ab_default_holo_dark = 2130837564;
        @DrawableRes
        public static final int abc_spinner_ab_default_holo_light = 2130837565;
        @DrawableRes
        public static final int abc_spinner_ab_disabled_holo_dark = 2130837566;
        @DrawableRes
        public static final int abc_spinner_ab_disabled_holo_light = 2130837567;
        @DrawableRes
        public static final int abc_spinner_ab_focused_holo_dark = 2130837568;
        @DrawableRes
        public static final int abc_spinner_ab_focused_holo_light = 2130837569;
        @DrawableRes
        public static final int abc_spinner_ab_holo_dark = 2130837570;
        @DrawableRes
        public static final int abc_spinner_ab_holo_light = 2130837571;
        @DrawableRes
        public static final int abc_spinner_ab_pressed_holo_dark = 2130837572;
        @DrawableRes
        public static final int abc_spinner_ab_pressed_holo_light = 2130837573;
        @DrawableRes
        public static final int abc_tab_indicator_ab_holo = 2130837574;
        @DrawableRes
        public static final int abc_tab_selected_focused_holo = 2130837575;
        @DrawableRes
        public static final int abc_tab_selected_holo = 2130837576;
        @DrawableRes
        public static final int abc_tab_selected_pressed_holo = 2130837577;
        @DrawableRes
        public static final int abc_tab_unselected_pressed_holo = 2130837578;
        @DrawableRes
        public static final int abc_textfield_search_default_holo_dark = 2130837579;
        @DrawableRes
        public static final int abc_textfield_search_default_holo_light = 2130837580;
        @DrawableRes
        public static final int abc_textfield_search_right_default_holo_dark = 2130837581;
        @DrawableRes
        public static final int abc_textfield_search_right_default_holo_light = 2130837582;
        @DrawableRes
        public static final int abc_textfield_search_right_selected_holo_dark = 2130837583;
        @DrawableRes
        public static final int abc_textfield_search_right_selected_holo_light = 2130837584;
        @DrawableRes
        public static final int abc_textfield_search_selected_holo_dark = 2130837585;
        @DrawableRes
        public static final int abc_textfield_search_selected_holo_light = 2130837586;
        @DrawableRes
        public static final int abc_textfield_searchview_holo_dark = 2130837587;
        @DrawableRes
        public static final int abc_textfield_searchview_holo_light = 2130837588;
        @DrawableRes
        public static final int abc_textfield_searchview_right_holo_dark = 2130837589;
        /**
         * Entry 86 (0x56), the last abc drawable. benew_base_arrow_right_n takes 87 next.
         */
        @DrawableRes
        public static final int abc_textfield_searchview_right_holo_light = 2130837590;
        /**
         * Entry 87 (0x57). The benew_base drawables continue in listed order from here to
         * benew_base_toast_warn_img at 123.
         */
        @DrawableRes
        public static final int benew_base_arrow_right_n = 2130837591;
        @DrawableRes
        public static final int benew_base_back_btn_bg = 2130837592;
        @DrawableRes
        public static final int benew_base_back_btn_n = 2130837593;
        @DrawableRes
        public static final int benew_base_back_btn_s = 2130837594;
        @DrawableRes
        public static final int benew_base_back_btn_white = 2130837595;
        @DrawableRes
        public static final int benew_base_btn_bg = 2130837596;
        @DrawableRes
        public static final int benew_base_btn_corner_bg = 2130837597;
        @DrawableRes
        public static final int benew_base_btn_corner_n = 2130837598;
        @DrawableRes
        public static final int benew_base_btn_corner_s = 2130837599;
        @DrawableRes
        public static final int benew_base_btn_n = 2130837600;
        @DrawableRes
        public static final int benew_base_btn_s = 2130837601;
        /**
         * Entry 98 (0x62), 2130837602. R2.color.benew_base_dialog_bg is 2131558404, a colour id
         * under another type byte, so the two never compare equal.
         */
        @DrawableRes
        public static final int benew_base_dialog_bg = 2130837602;
        @DrawableRes
        public static final int benew_base_dialog_warn_img = 2130837603;
        @DrawableRes
        public static final int benew_base_error_data_img = 2130837604;
        @DrawableRes
        public static final int benew_base_error_defalut_img = 2130837605;
        @DrawableRes
        public static final int benew_base_error_net_img = 2130837606;
        @DrawableRes
        public static final int benew_base_input_cursor = 2130837607;
        @DrawableRes
        public static final int benew_base_item_divider_img = 2130837608;
        @DrawableRes
        public static final int benew_base_line_bg = 2130837609;
        @DrawableRes
        public static final int benew_base_line_blue = 2130837610;
        @DrawableRes
        public static final int benew_base_progress_bg = 2130837611;
        @DrawableRes
        public static final int benew_base_progress_icon = 2130837612;
        @DrawableRes
        public static final int benew_base_radiobtn_bg = 2130837613;
        @DrawableRes
        public static final int benew_base_red_point = 2130837614;
        @DrawableRes
        public static final int benew_base_refresh_btn_bg = 2130837615;
        @DrawableRes
        public static final int benew_base_refresh_btn_n = 2130837616;
        @DrawableRes
        public static final int benew_base_refresh_btn_s = 2130837617;
        @DrawableRes
        public static final int benew_base_refresh_progress_bg = 2130837618;
        @DrawableRes
        public static final int benew_base_search_btn_bg = 2130837619;
        @DrawableRes
        public static final int benew_base_search_btn_n = 2130837620;
        @DrawableRes
        public static final int benew_base_search_btn_s = 2130837621;
        @DrawableRes
        public static final int benew_base_stop_btn = 2130837622;
        /**
         * Entry 119 (0x77). R2.id.benew_base_tips_cancel is 2131624162, id entry 226, and
         * benew_base_tips_icon here is 120. Drawable and view share names but not values.
         */
        @DrawableRes
        public static final int benew_base_tips_cancel = 2130837623;
        @DrawableRes
        public static final int benew_base_tips_icon = 2130837624;
        @DrawableRes
        public static final int benew_base_tips_title_bg = 2130837625;
        @DrawableRes
        public static final int benew_base_toast_bg = 2130837626;
        /**
         * Entry 123 (0x7B). The field numbered 124 is benew_base_webview_bg, listed two fields
         * further down.
         */
        @DrawableRes
        public static final int benew_base_toast_warn_img = 2130837627;
        /**
         * benew_base_trans is 2130837855, entry 0x015F. It sits past trade_main_upper_img at
         * 0x015E even though its name sorts near the top, and kwlopen_video_bg at 0x0160 and
         * brirovo_demo_trans at 0x0161 do the same. Counting entries by position in this listing
         * gives wrong numbers for these three.
         */
        @DrawableRes
        public static final int benew_base_trans = 2130837855;
        @DrawableRes
        public static final int benew_base_webview_bg = 2130837628;
        @DrawableRes
        public static final int benew_base_webview_bg_bottom = 2130837629;
        /**
         * Entry 126 (0x7E). The loading frames are numbered in name order, so loading10 is 127 and
         * loading2 is 128. Adding n minus 1 to this id does not give frame n: loading1 plus 1 is
         * loading10.
         */
        @DrawableRes
        public static final int benew_base_webview_loading1 = 2130837630;
        @DrawableRes
        public static final int benew_base_webview_loading10 = 2130837631;
        @DrawableRes
        public static final int benew_base_webview_loading2 = 2130837632;
        @DrawableRes
        public static final int benew_base_webview_loading3 = 2130837633;
        @DrawableRes
        public static final int benew_base_webview_loading4 = 2130837634;
        @DrawableRes
        public static final int benew_base_webview_loading5 = 2130837635;
        @DrawableRes
        public static final int benew_base_webview_loading6 = 2130837636;
        @DrawableRes
        public static final int benew_base_webview_loading7 = 2130837637;
        @DrawableRes
        public static final int benew_base_webview_loading8 = 2130837638;
        /**
         * Entry 135 (0x87), the last loading frame numerically. It is 9 above loading1, but holds
         * the ninth frame by name, not the tenth.
         */
        @DrawableRes
        public static final int benew_base_webview_loading9 = 2130837639;
        @DrawableRes
        public static final int benew_base_webview_progress = 2130837640;
        /**
         * Entry 137 (0x89), 2130837641: 2130837504 plus 137.
         */
        @DrawableRes
        public static final int benew_launcher = 2130837641;
        /**
         * benew_main_guide_1 to _4 take entries 138 to 141, followed by guide_circle_n at 142 and
         * guide_circle_s at 143.
         */
        @DrawableRes
        public static final int benew_main_guide_1 = 2130837642;
        @DrawableRes
        public static final int benew_main_guide_2 = 2130837643;
        @DrawableRes
        public static final int benew_main_guide_3 = 2130837644;
        @DrawableRes
        public static final int benew_main_guide_4 = 2130837645;
        @DrawableRes
        public static final int benew_main_guide_circle_n = 2130837646;
        @DrawableRes
        public static final int benew_main_guide_circle_s = 2130837647;
        @DrawableRes
        public static final int benew_main_login_bg = 2130837648;
        @DrawableRes
        public static final int benew_main_login_btn_bg = 2130837649;
        @DrawableRes
        public static final int benew_main_login_form_bg = 2130837650;
        @DrawableRes
        public static final int benew_main_login_icon = 2130837651;
        @DrawableRes
        public static final int benew_main_login_logo = 2130837652;
        @DrawableRes
        public static final int benew_main_login_phone_del = 2130837653;
        @DrawableRes
        public static final int benew_main_login_phone_logo = 2130837654;
        @DrawableRes
        public static final int benew_main_login_phone_weixin = 2130837655;
        @DrawableRes
        public static final int benew_main_splash_bg = 2130837656;
        @DrawableRes
        public static final int benew_main_splash_bg_huawei = 2130837657;
        @DrawableRes
        public static final int benew_main_tab_discovery_n = 2130837658;
        @DrawableRes
        public static final int benew_main_tab_discovery_s = 2130837659;
        @DrawableRes
        public static final int benew_main_tab_market_n = 2130837660;
        @DrawableRes
        public static final int benew_main_tab_market_s = 2130837661;
        @DrawableRes
        public static final int benew_main_tab_mine_n = 2130837662;
        @DrawableRes
        public static final int benew_main_tab_mine_s = 2130837663;
        @DrawableRes
        public static final int benew_main_tab_optional_n = 2130837664;
        @DrawableRes
        public static final int benew_main_tab_optional_s = 2130837665;
        @DrawableRes
        public static final int benew_main_tab_trade_n = 2130837666;
        @DrawableRes
        public static final int benew_main_tab_trade_s = 2130837667;
        @DrawableRes
        public static final int benew_main_verify_btn_bg = 2130837668;
        @DrawableRes
        public static final int benew_practise_line_bg = 2130837669;
        @DrawableRes
        public static final int benew_trade_main_bg = 2130837670;
        @DrawableRes
        public static final int bg_common_dialog = 2130837671;
        /**
         * Entry 168 (0xA8), right after bg_common_dialog at 167.
         */
        @DrawableRes
        public static final int circle = 2130837672;
        @DrawableRes
        public static final int com_mixpanel_android_arrowleft = 2130837673;
        @DrawableRes
        public static final int com_mixpanel_android_arrowleft_faded = 2130837674;
        @DrawableRes
        public static final int com_mixpanel_android_arrowleft_insets = 2130837675;
        @DrawableRes
        public static final int com_mixpanel_android_arrowleft_states = 2130837676;
        @DrawableRes
        public static final int com_mixpanel_android_arrowright = 2130837677;
        @DrawableRes
        public static final int com_mixpanel_android_arrowright_faded = 2130837678;
        @DrawableRes
        public static final int com_mixpanel_android_arrowright_insets = 2130837679;
        @DrawableRes
        public static final int com_mixpanel_android_arrowright_states = 2130837680;
        @DrawableRes
        public static final int com_mixpanel_android_checkmark = 2130837681;
        @DrawableRes
        public static final int com_mixpanel_android_checkmark_states = 2130837682;
        @DrawableRes
        public static final int com_mixpanel_android_choice_first_states = 2130837683;
        @DrawableRes
        public static final int com_mixpanel_android_choice_last_states = 2130837684;
        @DrawableRes
        public static final int com_mixpanel_android_choice_middle_states = 2130837685;
        @DrawableRes
        public static final int com_mixpanel_android_close = 2130837686;
        @DrawableRes
        public static final int com_mixpanel_android_close_new = 2130837687;
        @DrawableRes
        public static final int com_mixpanel_android_cta_button = 2130837688;
        @DrawableRes
        public static final int com_mixpanel_android_cta_button_highlight = 2130837689;
        @DrawableRes
        public static final int com_mixpanel_android_ic_bell = 2130837690;
        @DrawableRes
        public static final int com_mixpanel_android_ic_clipboard_checkmark = 2130837691;
        @DrawableRes
        public static final int com_mixpanel_android_ic_coin = 2130837692;
        @DrawableRes
        public static final int com_mixpanel_android_ic_flag = 2130837693;
        @DrawableRes
        public static final int com_mixpanel_android_ic_gear = 2130837694;
        @DrawableRes
        public static final int com_mixpanel_android_ic_inbox = 2130837695;
        @DrawableRes
        public static final int com_mixpanel_android_ic_megaphone = 2130837696;
        @DrawableRes
        public static final int com_mixpanel_android_ic_phone = 2130837697;
        @DrawableRes
        public static final int com_mixpanel_android_ic_rocket = 2130837698;
        @DrawableRes
        public static final int com_mixpanel_android_ic_sale_tag = 2130837699;
        @DrawableRes
        public static final int com_mixpanel_android_ic_sync = 2130837700;
        @DrawableRes
        public static final int com_mixpanel_android_ic_trophy = 2130837701;
        @DrawableRes
        public static final int com_mixpanel_android_ic_vip = 2130837702;
        @DrawableRes
        public static final int com_mixpanel_android_ic_warning = 2130837703;
        @DrawableRes
        public static final int com_mixpanel_android_logo = 2130837704;
        @DrawableRes
        public static final int com_mixpanel_android_mini_inapp_rounded = 2130837705;
        @DrawableRes
        public static final int com_mixpanel_android_nocolor_list = 2130837706;
        @DrawableRes
        public static final int com_mixpanel_android_rounded_bottom = 2130837707;
        @DrawableRes
        public static final int com_mixpanel_android_rounded_bottom_selected = 2130837708;
        @DrawableRes
        public static final int com_mixpanel_android_rounded_top = 2130837709;
        @DrawableRes
        public static final int com_mixpanel_android_rounded_top_selected = 2130837710;
        @DrawableRes
        public static final int com_mixpanel_android_square = 2130837711;
        @DrawableRes
        public static final int com_mixpanel_android_square_dropshadow = 2130837712;
        @DrawableRes
        public static final int com_mixpanel_android_square_nodropshadow = 2130837713;
        @DrawableRes
        public static final int com_mixpanel_android_square_selected = 2130837714;
        @DrawableRes
        public static final int com_mixpanel_android_text_answer_border = 2130837715;
        /**
         * Entry 212 (0xD4), with dot_outer at 213. R2.id.dot_inner is 2131624281, id entry 345, so
         * the drawable and the view id carry different numbers.
         */
        @DrawableRes
        public static final int dot_inner = 2130837716;
        @DrawableRes
        public static final int dot_outer = 2130837717;
        @DrawableRes
        public static final int guest_prepare_shake_icon = 2130837718;
        @DrawableRes
        public static final int guest_prepare_top_info_bg = 2130837719;
        @DrawableRes
        public static final int kwl_titlebar_refresh = 2130837720;
        @DrawableRes
        public static final int kwlopen_back_btn_bg = 2130837721;
        @DrawableRes
        public static final int kwlopen_background_view_rounded_bottom = 2130837722;
        @DrawableRes
        public static final int kwlopen_background_view_rounded_middle = 2130837723;
        @DrawableRes
        public static final int kwlopen_background_view_rounded_top = 2130837724;
        @DrawableRes
        public static final int kwlopen_barcolor = 2130837725;
        @DrawableRes
        public static final int kwlopen_btn_switchvideo_background = 2130837726;
        @DrawableRes
        public static final int kwlopen_button_white_text_color = 2130837727;
        @DrawableRes
        public static final int kwlopen_close_icon = 2130837728;
        @DrawableRes
        public static final int kwlopen_end_session_bg = 2130837729;
        @DrawableRes
        public static final int kwlopen_end_session_normal = 2130837730;
        @DrawableRes
        public static final int kwlopen_end_session_pressed = 2130837731;
        @DrawableRes
        public static final int kwlopen_focus_focus_failed = 2130837732;
        @DrawableRes
        public static final int kwlopen_focus_focused = 2130837733;
        @DrawableRes
        public static final int kwlopen_focus_focusing = 2130837734;
        @DrawableRes
        public static final int kwlopen_icon_video_record = 2130837735;
        @DrawableRes
        public static final int kwlopen_icon_video_upload = 2130837736;
        @DrawableRes
        public static final int kwlopen_kuangkuang = 2130837737;
        @DrawableRes
        public static final int kwlopen_point_red_bg = 2130837738;
        /**
         * The kwlopen_record drawables come in triples of nor, press and selector: back at 235 to
         * 237, start at 238 to 240, stop at 241 to 243.
         */
        @DrawableRes
        public static final int kwlopen_record_back_nor = 2130837739;
        @DrawableRes
        public static final int kwlopen_record_back_press = 2130837740;
        @DrawableRes
        public static final int kwlopen_record_back_selector = 2130837741;
        @DrawableRes
        public static final int kwlopen_record_start_nor = 2130837742;
        @DrawableRes
        public static final int kwlopen_record_start_press = 2130837743;
        @DrawableRes
        public static final int kwlopen_record_start_selector = 2130837744;
        @DrawableRes
        public static final int kwlopen_record_stop_nor = 2130837745;
        @DrawableRes
        public static final int kwlopen_record_stop_press = 2130837746;
        @DrawableRes
        public static final int kwlopen_record_stop_selector = 2130837747;
        @DrawableRes
        public static final int kwlopen_refresh_loading = 2130837748;
        /**
         * Entry 245 (0xF5), with kwlopen_shot2 at 246, directly after kwlopen_refresh_loading at
         * 244.
         */
        @DrawableRes
        public static final int kwlopen_shot1 = 2130837749;
        @DrawableRes
        public static final int kwlopen_shot2 = 2130837750;
        @DrawableRes
        public static final int kwlopen_start_play = 2130837751;
        @DrawableRes
        public static final int kwlopen_start_play_btn_style = 2130837752;
        @DrawableRes
        public static final int kwlopen_start_play_click = 2130837753;
        @DrawableRes
        public static final int kwlopen_start_recodr_btn_style = 2130837754;
        @DrawableRes
        public static final int kwlopen_start_record = 2130837755;
        @DrawableRes
        public static final int kwlopen_start_record_click = 2130837756;
        @DrawableRes
        public static final int kwlopen_stock_open_switchvideo = 2130837757;
        @DrawableRes
        public static final int kwlopen_stop_recodr_btn_style = 2130837758;
        @DrawableRes
        public static final int kwlopen_stop_record = 2130837759;
        @DrawableRes
        public static final int kwlopen_stop_record_click = 2130837760;
        @DrawableRes
        public static final int kwlopen_switchvideo = 2130837761;
        @DrawableRes
        public static final int kwlopen_switchvideo_background = 2130837762;
        @DrawableRes
        public static final int kwlopen_take_photo_pro = 2130837763;
        @DrawableRes
        public static final int kwlopen_titlebar_back = 2130837764;
        @DrawableRes
        public static final int kwlopen_titlebar_btn_selector = 2130837765;
        @DrawableRes
        public static final int kwlopen_titlebar_pb_refresh = 2130837766;
        @DrawableRes
        public static final int kwlopen_titlebar_refresh = 2130837767;
        /**
         * Entry 264 (0x108), 2130837768. The next entry, 265, belongs to
         * brirovo_demo_btn_blue_enabled_shape, listed two fields down.
         */
        @DrawableRes
        public static final int kwlopen_tran_camera_bg = 2130837768;
        @DrawableRes
        public static final int kwlopen_video_bg = 2130837856;
        /**
         * Entry 265 (0x109). From here to brirovo_demo_trade_toggle_black_text_selector at 278,
         * entries rise by one per listed field.
         */
        @DrawableRes
        public static final int brirovo_demo_btn_blue_enabled_shape = 2130837769;
        @DrawableRes
        public static final int brirovo_demo_btn_blue_normal_shape = 2130837770;
        @DrawableRes
        public static final int brirovo_demo_btn_blue_pressed_shape = 2130837771;
        @DrawableRes
        public static final int brirovo_demo_btn_blue_selector_shape = 2130837772;
        @DrawableRes
        public static final int brirovo_demo_icon_arrow_close = 2130837773;
        @DrawableRes
        public static final int brirovo_demo_icon_arrow_open = 2130837774;
        @DrawableRes
        public static final int brirovo_demo_row_selector_white = 2130837775;
        @DrawableRes
        public static final int brirovo_demo_trade_toggle_black_left_normal = 2130837776;
        @DrawableRes
        public static final int brirovo_demo_trade_toggle_black_left_pressed = 2130837777;
        @DrawableRes
        public static final int brirovo_demo_trade_toggle_black_left_selector = 2130837778;
        @DrawableRes
        public static final int brirovo_demo_trade_toggle_black_right_normal = 2130837779;
        @DrawableRes
        public static final int brirovo_demo_trade_toggle_black_right_pressed = 2130837780;
        @DrawableRes
        public static final int brirovo_demo_trade_toggle_black_right_selector = 2130837781;
        @DrawableRes
        public static final int brirovo_demo_trade_toggle_black_text_selector = 2130837782;
        /**
         * 2130837857, the highest drawable id in this holder. No drawable field has an entry above
         * 353.
         */
        @DrawableRes
        public static final int brirovo_demo_trans = 2130837857;
        /**
         * Entry 279 (0x117). R2.attr.logo is 2130772037 (0x7F010045), an attribute id with the
         * same name and a different value.
         */
        @DrawableRes
        public static final int logo = 2130837783;
        @DrawableRes
        public static final int main_guide_circle_selector = 2130837784;
        @DrawableRes
        public static final int main_tab_discovery_bg = 2130837785;
        @DrawableRes
        public static final int main_tab_market_bg = 2130837786;
        @DrawableRes
        public static final int main_tab_mine_bg = 2130837787;
        @DrawableRes
        public static final int main_tab_optional_bg = 2130837788;
        @DrawableRes
        public static final int main_tab_trade_bg = 2130837789;
        @DrawableRes
        public static final int practise_action_btn_bg = 2130837790;
        @DrawableRes
        public static final int practise_btn_left_arrow_n = 2130837791;
        @DrawableRes
        public static final int practise_btn_left_arrow_s = 2130837792;
        @DrawableRes
        public static final int practise_btn_right_arrow_n = 2130837793;
        @DrawableRes
        public static final int practise_btn_right_arrow_s = 2130837794;
        @DrawableRes
        public static final int practise_position_bg = 2130837795;
        @DrawableRes
        public static final int practise_tips_img_bottom_left = 2130837796;
        @DrawableRes
        public static final int practise_tips_img_bottom_right = 2130837797;
        @DrawableRes
        public static final int practise_tips_img_right = 2130837798;
        @DrawableRes
        public static final int practise_top_bg = 2130837799;
        @DrawableRes
        public static final int pratise_stop_btn = 2130837800;
        @DrawableRes
        public static final int prepare_capital_icon = 2130837801;
        /**
         * prepare_circle_n, prepare_circle_s and prepare_circle_selector are entries 298, 299 and
         * 300.
         */
        @DrawableRes
        public static final int prepare_circle_n = 2130837802;
        @DrawableRes
        public static final int prepare_circle_s = 2130837803;
        @DrawableRes
        public static final int prepare_circle_selector = 2130837804;
        @DrawableRes
        public static final int prepare_compare_btn_bg = 2130837805;
        @DrawableRes
        public static final int prepare_duration_icon = 2130837806;
        @DrawableRes
        public static final int prepare_kline_solid_bg = 2130837807;
        @DrawableRes
        public static final int prepare_kline_stroke_bg = 2130837808;
        @DrawableRes
        public static final int prepare_like_no_bg = 2130837809;
        @DrawableRes
        public static final int prepare_like_yes_bg = 2130837810;
        @DrawableRes
        public static final int prepare_tips_bg = 2130837811;
        @DrawableRes
        public static final int prepare_tips_bg_first_one = 2130837812;
        @DrawableRes
        public static final int prepare_tips_bg_first_two = 2130837813;
        @DrawableRes
        public static final int prepare_tips_bg_second = 2130837814;
        @DrawableRes
        public static final int prepare_title_icon = 2130837815;
        @DrawableRes
        public static final int prepare_top_bg = 2130837816;
        @DrawableRes
        public static final int security_logo_default = 2130837817;
        @DrawableRes
        public static final int shake_anim_down = 2130837818;
        @DrawableRes
        public static final int shake_anim_down_bg = 2130837819;
        @DrawableRes
        public static final int shake_anim_up = 2130837820;
        @DrawableRes
        public static final int shake_anim_up_bg = 2130837821;
        @DrawableRes
        public static final int share_weixin_friend_icon = 2130837822;
        @DrawableRes
        public static final int share_weixin_icon = 2130837823;
        @DrawableRes
        public static final int stockdetail_addstock_icon_no = 2130837824;
        @DrawableRes
        public static final int stockdetail_addstock_icon_yes = 2130837825;
        @DrawableRes
        public static final int stockdetail_buy_icon = 2130837826;
        @DrawableRes
        public static final int stockdetail_follow_bg = 2130837827;
        @DrawableRes
        public static final int stockdetail_info_followed = 2130837828;
        @DrawableRes
        public static final int stockdetail_info_tag_bad = 2130837829;
        @DrawableRes
        public static final int stockdetail_info_tag_good = 2130837830;
        @DrawableRes
        public static final int stockdetail_info_tag_middle = 2130837831;
        @DrawableRes
        public static final int stockdetail_info_tag_null = 2130837832;
        @DrawableRes
        public static final int stockdetail_info_unfollow = 2130837833;
        @DrawableRes
        public static final int stockdetail_kline_type_bg = 2130837834;
        @DrawableRes
        public static final int stockdetail_kline_type_new_s = 2130837835;
        @DrawableRes
        public static final int stockdetail_kline_type_s = 2130837836;
        @DrawableRes
        public static final int stockdetail_practise_icon = 2130837837;
        @DrawableRes
        public static final int stockdetail_refresh_icon = 2130837838;
        @DrawableRes
        public static final int stockdetail_sell_icon = 2130837839;
        @DrawableRes
        public static final int stockmarket_index_chg_down_icon = 2130837840;
        @DrawableRes
        public static final int stockmarket_index_chg_up_icon = 2130837841;
        @DrawableRes
        public static final int stockmarket_ipo_stock_icon = 2130837842;
        @DrawableRes
        public static final int stockmarket_item_new = 2130837843;
        @DrawableRes
        public static final int stockmarket_subscribe_n = 2130837844;
        @DrawableRes
        public static final int stockmarket_subscribe_s = 2130837845;
        /**
         * stockmarket_tempature_icon_down and _up are entries 342 and 343, while the
         * stockmarket_temprature icons listed next are 344 and 345. The names are separate fields
         * with separate ids, used exactly as spelled.
         */
        @DrawableRes
        public static final int stockmarket_tempature_icon_down = 2130837846;
        @DrawableRes
        public static final int stockmarket_tempature_icon_up = 2130837847;
        @DrawableRes
        public static final int stockmarket_temprature_icon_down = 2130837848;
        @DrawableRes
        public static final int stockmarket_temprature_icon_up = 2130837849;
        @DrawableRes
        public static final int stockmarket_temprature_progress = 2130837850;
        @DrawableRes
        public static final int trade_company_list_item_arrow = 2130837851;
        /**
         * Entry 348 (0x15C). R2.id.trade_main_btn_open is 2131624362, id entry 426, so the
         * button's view id and its image id differ.
         */
        @DrawableRes
        public static final int trade_main_btn_open = 2130837852;
        @DrawableRes
        public static final int trade_main_btn_trade = 2130837853;
        /**
         * Entry 350 (0x15E), listed last in this holder but not the highest, since
         * brirovo_demo_trans at 353 is.
         */
        @DrawableRes
        public static final int trade_main_upper_img = 2130837854;
    }

    /**
     * View and item ids, 0x7F0E0000 plus an entry: 516 fields, from action_bar_activity_content at
     * 0 to linearlayout1 at 515. These ints are what layouts and view lookups match on. A name
     * shared with another holder never gives the same value here, because the type byte 0x0E
     * differs.
     */
    public static final class id {
        /**
         * Entry 179 (0xB3), 2131624115, directly after button6 at 178. The dimensions named
         * StockView_minHeight are a separate holder with their own numbers.
         */
        @IdRes
        public static final int StockView = 2131624115;
        @IdRes
        public static final int action_bar = 2131624077;
        /**
         * Entry 0. action_menu_divider, action_menu_presenter, btn_pakh_hangup and home take
         * entries 1 to 4, and the kwlopen ids begin at 5.
         */
        @IdRes
        public static final int action_bar_activity_content = 2131623936;
        @IdRes
        public static final int action_bar_container = 2131624076;
        @IdRes
        public static final int action_bar_overlay_layout = 2131624080;
        /**
         * Entry 139 (0x8B). It starts a run of action-bar ids through entry 150: container 140,
         * action_bar 141, action_context_bar 142, split_action_bar 143, overlay_layout 144,
         * top_action_bar 145, up 146, title 147, subtitle 148, close button 149 and the chooser
         * content at 150.
         */
        @IdRes
        public static final int action_bar_root = 2131624075;
        @IdRes
        public static final int action_bar_subtitle = 2131624084;
        @IdRes
        public static final int action_bar_title = 2131624083;
        @IdRes
        public static final int action_context_bar = 2131624078;
        @IdRes
        public static final int action_menu_divider = 2131623937;
        @IdRes
        public static final int action_menu_presenter = 2131623938;
        @IdRes
        public static final int action_mode_close_button = 2131624085;
        @IdRes
        public static final int activity_chooser_view_content = 2131624086;
        @IdRes
        public static final int activity_market_detail = 2131624116;
        @IdRes
        public static final int activity_market_pop = 2131624117;
        @IdRes
        public static final int activity_stock_community = 2131624119;
        @IdRes
        public static final int always = 2131624068;
        /**
         * Entry 460 (0x1CC). kwlopen_arc_hf_video_start is entry 5. The two names differ only by
         * the prefix and carry different ids, so a layout using one is not found through the
         * other.
         */
        @IdRes
        public static final int arc_hf_video_start = 2131624396;
        @IdRes
        public static final int arc_hf_video_stop = 2131624397;
        @IdRes
        public static final int arc_hf_video_timer = 2131624389;
        @IdRes
        public static final int arc_hf_video_timer_tv = 2131624390;
        @IdRes
        public static final int back = 2131624058;
        @IdRes
        public static final int back_btn = 2131624388;
        /**
         * The base_header ids take entries 200 to 214: layout 200, lbtn 201, lbtn_img 202, rbtn
         * 203. They are followed by the point and text ids and the title ids, ending at
         * base_header_title_line at 214.
         */
        @IdRes
        public static final int base_header_layout = 2131624136;
        @IdRes
        public static final int base_header_lbtn = 2131624137;
        @IdRes
        public static final int base_header_lbtn_img = 2131624138;
        @IdRes
        public static final int base_header_lbtn_tv = 2131624141;
        @IdRes
        public static final int base_header_lbtn_tv_point = 2131624140;
        @IdRes
        public static final int base_header_rbtn = 2131624139;
        @IdRes
        public static final int base_header_rbtn_img = 2131624142;
        @IdRes
        public static final int base_header_rbtn_progressbar = 2131624145;
        @IdRes
        public static final int base_header_rbtn_tv = 2131624144;
        @IdRes
        public static final int base_header_rbtn_tv_point = 2131624143;
        @IdRes
        public static final int base_header_title_bottom_tv = 2131624149;
        @IdRes
        public static final int base_header_title_layout = 2131624146;
        @IdRes
        public static final int base_header_title_line = 2131624150;
        @IdRes
        public static final int base_header_title_top_tv = 2131624148;
        @IdRes
        public static final int base_header_title_tv = 2131624147;
        @IdRes
        public static final int base_webview = 2131624167;
        @IdRes
        public static final int base_webview_bottom_btn = 2131624169;
        @IdRes
        public static final int base_webview_gap_img = 2131624166;
        @IdRes
        public static final int beginning = 2131624065;
        /**
         * The benew_base_dialog ids are title 184, content 185, content_img 186, content_msg 187,
         * neg_btn 188 and pos_btn 189. The title's entry comes first even though it is listed
         * last.
         */
        @IdRes
        public static final int benew_base_dialog_content = 2131624121;
        @IdRes
        public static final int benew_base_dialog_content_img = 2131624122;
        @IdRes
        public static final int benew_base_dialog_content_msg = 2131624123;
        @IdRes
        public static final int benew_base_dialog_neg_btn = 2131624124;
        @IdRes
        public static final int benew_base_dialog_pos_btn = 2131624125;
        @IdRes
        public static final int benew_base_dialog_title = 2131624120;
        @IdRes
        public static final int benew_base_error_back_btn = 2131624131;
        /**
         * Entry 190. The error ids run bar_layout 190, tv 191, layout 192, img 193, refresh_btn
         * 194, back_btn 195. benew_base_error_bar_up_layout, listed next, jumps to 220.
         */
        @IdRes
        public static final int benew_base_error_bar_layout = 2131624126;
        @IdRes
        public static final int benew_base_error_bar_up_layout = 2131624156;
        @IdRes
        public static final int benew_base_error_img = 2131624129;
        @IdRes
        public static final int benew_base_error_layout = 2131624128;
        @IdRes
        public static final int benew_base_error_refresh_btn = 2131624130;
        @IdRes
        public static final int benew_base_error_tv = 2131624127;
        @IdRes
        public static final int benew_base_fragment_headerview = 2131624165;
        @IdRes
        public static final int benew_base_headerview = 2131624168;
        /**
         * Entry 216. progress_id is 215 and progress_tv is 217, so the three progress ids are
         * consecutive.
         */
        @IdRes
        public static final int benew_base_progress = 2131624152;
        @IdRes
        public static final int benew_base_progress_id = 2131624151;
        @IdRes
        public static final int benew_base_progress_tv = 2131624153;
        @IdRes
        public static final int benew_base_splash_img = 2131624155;
        @IdRes
        public static final int benew_base_tips_bottom_line = 2131624161;
        @IdRes
        public static final int benew_base_tips_cancel = 2131624162;
        @IdRes
        public static final int benew_base_tips_content = 2131624157;
        @IdRes
        public static final int benew_base_tips_icon = 2131624159;
        @IdRes
        public static final int benew_base_tips_title = 2131624160;
        @IdRes
        public static final int benew_base_tips_top_line = 2131624158;
        @IdRes
        public static final int benew_base_toast_img = 2131624163;
        @IdRes
        public static final int benew_base_toast_tv = 2131624164;
        /**
         * The shake ids are bg 248, imgup 249, imgdown 250 and state 251. imgdown is listed before
         * imgup but is numbered after it.
         */
        @IdRes
        public static final int benew_shake_bg = 2131624184;
        @IdRes
        public static final int benew_shake_imgdown = 2131624186;
        @IdRes
        public static final int benew_shake_imgup = 2131624185;
        @IdRes
        public static final int benew_shake_state = 2131624187;
        @IdRes
        public static final int bottom_item_title = 2131624251;
        @IdRes
        public static final int bottom_item_value = 2131624252;
        /**
         * The btn ids run Open 490, Sign 491, Unsign 492, QueryCapital 493, Trade 494, Service
         * 495, Original 496. The listing order matches none of this sequence.
         */
        @IdRes
        public static final int btnOpen = 2131624426;
        @IdRes
        public static final int btnOriginal = 2131624432;
        @IdRes
        public static final int btnQueryCapital = 2131624429;
        @IdRes
        public static final int btnService = 2131624431;
        @IdRes
        public static final int btnSign = 2131624427;
        @IdRes
        public static final int btnTrade = 2131624430;
        @IdRes
        public static final int btnUnsign = 2131624428;
        @IdRes
        public static final int btn_cancel = 2131624409;
        @IdRes
        public static final int btn_capture = 2131624407;
        @IdRes
        public static final int btn_ok = 2131624411;
        @IdRes
        public static final int btn_pakh_hangup = 2131623939;
        @IdRes
        public static final int btn_pick_photo = 2131624414;
        @IdRes
        public static final int btn_recapture = 2131624410;
        @IdRes
        public static final int btn_shutter_camera = 2131624381;
        @IdRes
        public static final int btn_take_photo = 2131624413;
        /**
         * button1 to button6 take entries 173 to 178 (0xAD to 0xB2), in listed order.
         */
        @IdRes
        public static final int button1 = 2131624109;
        @IdRes
        public static final int button2 = 2131624110;
        @IdRes
        public static final int button3 = 2131624111;
        @IdRes
        public static final int button4 = 2131624112;
        @IdRes
        public static final int button5 = 2131624113;
        @IdRes
        public static final int button6 = 2131624114;
        @IdRes
        public static final int camera_text_view = 2131624416;
        @IdRes
        public static final int checkbox = 2131624094;
        @IdRes
        public static final int close_btn = 2131624382;
        @IdRes
        public static final int collapseActionView = 2131624069;
        @IdRes
        public static final int com_mixpanel_android_activity_survey_id = 2131624372;
        @IdRes
        public static final int com_mixpanel_android_button_exit = 2131624377;
        @IdRes
        public static final int com_mixpanel_android_button_exit_wrapper = 2131624365;
        @IdRes
        public static final int com_mixpanel_android_button_next = 2131624375;
        @IdRes
        public static final int com_mixpanel_android_button_previous = 2131624373;
        @IdRes
        public static final int com_mixpanel_android_image_close = 2131624366;
        @IdRes
        public static final int com_mixpanel_android_multiple_choice_answer_text = 2131624378;
        @IdRes
        public static final int com_mixpanel_android_notification_bottom_wrapper = 2131624367;
        @IdRes
        public static final int com_mixpanel_android_notification_button = 2131624370;
        @IdRes
        public static final int com_mixpanel_android_notification_gradient = 2131624364;
        @IdRes
        public static final int com_mixpanel_android_notification_image = 2131624371;
        @IdRes
        public static final int com_mixpanel_android_notification_subtext = 2131624369;
        @IdRes
        public static final int com_mixpanel_android_notification_title = 2131624368;
        @IdRes
        public static final int com_mixpanel_android_progress_text = 2131624374;
        @IdRes
        public static final int com_mixpanel_android_question_card_holder = 2131624376;
        @IdRes
        public static final int companyLayout = 2131624435;
        /**
         * Entry 443. Entries 443 to 462 belong to a camera and video group that runs from
         * container through kuangkuang. Most of its names reappear in the kwlopen block at 5 to 53
         * with a prefix and a different number.
         */
        @IdRes
        public static final int container = 2131624379;
        @IdRes
        public static final int cordovaWebView = 2131624405;
        @IdRes
        public static final int default_activity_button = 2131624089;
        @IdRes
        public static final int dialog = 2131624073;
        @IdRes
        public static final int disableHome = 2131624052;
        @IdRes
        public static final int disclaimer_agree = 2131624425;
        /**
         * Entry 345 (0x159). R2.drawable.dot_inner is 2130837716, drawable entry 212, so the view
         * id and the image id share only the name.
         */
        @IdRes
        public static final int dot_inner = 2131624281;
        @IdRes
        public static final int dot_outer = 2131624282;
        @IdRes
        public static final int dropdown = 2131624074;
        @IdRes
        public static final int edit_query = 2131624097;
        @IdRes
        public static final int end = 2131624066;
        @IdRes
        public static final int expand_activities_button = 2131624087;
        @IdRes
        public static final int expanded_menu = 2131624093;
        @IdRes
        public static final int focusImageView = 2131624383;
        @IdRes
        public static final int goback = 2131624059;
        @IdRes
        public static final int guese_prepare_stockname_tv = 2131624174;
        @IdRes
        public static final int guest_prepare_begin_btn = 2131624172;
        @IdRes
        public static final int guest_prepare_bottom = 2131624170;
        @IdRes
        public static final int guest_prepare_item_title = 2131624183;
        @IdRes
        public static final int guest_prepare_item_value = 2131624182;
        @IdRes
        public static final int guest_prepare_login_btn = 2131624171;
        @IdRes
        public static final int guest_prepare_stock_info = 2131624180;
        @IdRes
        public static final int guest_prepare_stock_pchg = 2131624178;
        @IdRes
        public static final int guest_prepare_stock_price = 2131624177;
        @IdRes
        public static final int guest_prepare_stock_yield = 2131624176;
        @IdRes
        public static final int guest_prepare_stockcode_tv = 2131624175;
        @IdRes
        public static final int guest_prepare_stockinfo_layout = 2131624173;
        @IdRes
        public static final int guest_prepare_stockview = 2131624179;
        @IdRes
        public static final int guest_shake_frame = 2131624181;
        @IdRes
        public static final int guid_login_btn = 2131624134;
        @IdRes
        public static final int guide_btns = 2131624133;
        @IdRes
        public static final int guide_indicator = 2131624135;
        @IdRes
        public static final int guide_viewpager = 2131624132;
        /**
         * Entry 4 (0x7F0E0004). homeAsUp is entry 117, so the two ids are far apart despite the
         * similar names.
         */
        @IdRes
        public static final int home = 2131623940;
        @IdRes
        public static final int homeAsUp = 2131624053;
        @IdRes
        public static final int home_container = 2131624446;
        @IdRes
        public static final int icon = 2131624091;
        @IdRes
        public static final int ifRoom = 2131624070;
        @IdRes
        public static final int image = 2131624088;
        @IdRes
        public static final int imageView1 = 2131624380;
        @IdRes
        public static final int imageView2 = 2131624450;
        @IdRes
        public static final int image_view = 2131624408;
        @IdRes
        public static final int index_stockchange = 2131624328;
        @IdRes
        public static final int index_stockchg = 2131624329;
        @IdRes
        public static final int index_stockname = 2131624302;
        @IdRes
        public static final int index_stockprice = 2131624327;
        @IdRes
        public static final int item_bottom_left = 2131624325;
        @IdRes
        public static final int item_bottom_right = 2131624326;
        @IdRes
        public static final int item_bottom_title = 2131624336;
        @IdRes
        public static final int item_one = 2131624322;
        @IdRes
        public static final int item_three = 2131624324;
        @IdRes
        public static final int item_title = 2131624229;
        @IdRes
        public static final int item_top_title = 2131624335;
        @IdRes
        public static final int item_two = 2131624323;
        @IdRes
        public static final int item_value = 2131624230;
        @IdRes
        public static final int ivClose = 2131624443;
        @IdRes
        public static final int ivLogo = 2131624441;
        @IdRes
        public static final int kuangkuang = 2131624398;
        /**
         * Entry 5. The kwlopen ids run consecutively from 5 here to kwlopen_zoomSeekBar at 53, in
         * listed order.
         */
        @IdRes
        public static final int kwlopen_arc_hf_video_start = 2131623941;
        @IdRes
        public static final int kwlopen_arc_hf_video_stop = 2131623942;
        @IdRes
        public static final int kwlopen_arc_hf_video_timer = 2131623943;
        @IdRes
        public static final int kwlopen_arc_hf_video_timer_tv = 2131623944;
        @IdRes
        public static final int kwlopen_back_btn = 2131623945;
        @IdRes
        public static final int kwlopen_btn_cancel = 2131623946;
        @IdRes
        public static final int kwlopen_btn_endsession = 2131623947;
        @IdRes
        public static final int kwlopen_btn_flash_mode = 2131623948;
        @IdRes
        public static final int kwlopen_btn_pick_photo = 2131623949;
        @IdRes
        public static final int kwlopen_btn_shutter_camera = 2131623950;
        @IdRes
        public static final int kwlopen_btn_switch = 2131623951;
        @IdRes
        public static final int kwlopen_btn_switch_camera = 2131623952;
        @IdRes
        public static final int kwlopen_btn_take_photo = 2131623953;
        @IdRes
        public static final int kwlopen_cameraView = 2131623954;
        @IdRes
        public static final int kwlopen_camera_text_view = 2131623955;
        @IdRes
        public static final int kwlopen_container = 2131623956;
        @IdRes
        public static final int kwlopen_focusImageView = 2131623957;
        @IdRes
        public static final int kwlopen_frame_local_area = 2131623958;
        @IdRes
        public static final int kwlopen_imageView1 = 2131623959;
        @IdRes
        public static final int kwlopen_img_switch = 2131623960;
        @IdRes
        public static final int kwlopen_kuangkuang = 2131623961;
        @IdRes
        public static final int kwlopen_mProgressNotice = 2131623962;
        @IdRes
        public static final int kwlopen_pop_layout = 2131623963;
        @IdRes
        public static final int kwlopen_progressBar = 2131623964;
        @IdRes
        public static final int kwlopen_progressBar2 = 2131623965;
        @IdRes
        public static final int kwlopen_progress_local = 2131623966;
        @IdRes
        public static final int kwlopen_progress_remote = 2131623967;
        @IdRes
        public static final int kwlopen_record_btn_layout = 2131623968;
        @IdRes
        public static final int kwlopen_repeat_record_layout = 2131623969;
        @IdRes
        public static final int kwlopen_show_imageview = 2131623970;
        @IdRes
        public static final int kwlopen_start_play_btn = 2131623971;
        @IdRes
        public static final int kwlopen_surfaceView = 2131623972;
        @IdRes
        public static final int kwlopen_surface_local = 2131623973;
        @IdRes
        public static final int kwlopen_surface_remote = 2131623974;
        @IdRes
        public static final int kwlopen_take_video_layout = 2131623975;
        @IdRes
        public static final int kwlopen_textView1 = 2131623976;
        @IdRes
        public static final int kwlopen_textView2 = 2131623977;
        @IdRes
        public static final int kwlopen_textView4 = 2131623978;
        @IdRes
        public static final int kwlopen_top_headline = 2131623979;
        @IdRes
        public static final int kwlopen_txt_time = 2131623980;
        @IdRes
        public static final int kwlopen_upload_record_layout = 2131623981;
        @IdRes
        public static final int kwlopen_upload_text_view = 2131623982;
        @IdRes
        public static final int kwlopen_upload_video_layout = 2131623983;
        @IdRes
        public static final int kwlopen_user_read_layout = 2131623984;
        @IdRes
        public static final int kwlopen_user_read_textview = 2131623985;
        @IdRes
        public static final int kwlopen_video_logic_framelayout = 2131623986;
        @IdRes
        public static final int kwlopen_video_play_framelayout = 2131623987;
        @IdRes
        public static final int kwlopen_video_session = 2131623988;
        @IdRes
        public static final int kwlopen_zoomSeekBar = 2131623989;
        /**
         * Entry 54. The brirovo_demo ids continue from the kwlopen block and run in listed order
         * to brirovo_demo_xlistview at 105.
         */
        @IdRes
        public static final int brirovo_demo_background = 2131623990;
        @IdRes
        public static final int brirovo_demo_button1 = 2131623991;
        @IdRes
        public static final int brirovo_demo_button2 = 2131623992;
        @IdRes
        public static final int brirovo_demo_button3 = 2131623993;
        @IdRes
        public static final int brirovo_demo_button4 = 2131623994;
        @IdRes
        public static final int brirovo_demo_buy = 2131623995;
        @IdRes
        public static final int brirovo_demo_buysell_limit = 2131623996;
        @IdRes
        public static final int brirovo_demo_buysell_price = 2131623997;
        @IdRes
        public static final int brirovo_demo_buysell_price_label = 2131623998;
        @IdRes
        public static final int brirovo_demo_buysell_quantity = 2131623999;
        @IdRes
        public static final int brirovo_demo_buysell_quantity_label = 2131624000;
        @IdRes
        public static final int brirovo_demo_gridview = 2131624001;
        @IdRes
        public static final int brirovo_demo_imageview1 = 2131624002;
        @IdRes
        public static final int brirovo_demo_item1 = 2131624003;
        @IdRes
        public static final int brirovo_demo_item2 = 2131624004;
        @IdRes
        public static final int brirovo_demo_item3 = 2131624005;
        @IdRes
        public static final int brirovo_demo_item4 = 2131624006;
        @IdRes
        public static final int brirovo_demo_item5 = 2131624007;
        @IdRes
        public static final int brirovo_demo_item6 = 2131624008;
        @IdRes
        public static final int brirovo_demo_layout1 = 2131624009;
        @IdRes
        public static final int brirovo_demo_layout2 = 2131624010;
        @IdRes
        public static final int brirovo_demo_layout3 = 2131624011;
        @IdRes
        public static final int brirovo_demo_line1 = 2131624012;
        @IdRes
        public static final int brirovo_demo_line2 = 2131624013;
        @IdRes
        public static final int brirovo_demo_line3 = 2131624014;
        @IdRes
        public static final int brirovo_demo_line4 = 2131624015;
        @IdRes
        public static final int brirovo_demo_line5 = 2131624016;
        @IdRes
        public static final int brirovo_demo_line6 = 2131624017;
        @IdRes
        public static final int brirovo_demo_line7 = 2131624018;
        @IdRes
        public static final int brirovo_demo_line8 = 2131624019;
        @IdRes
        public static final int brirovo_demo_listview = 2131624020;
        @IdRes
        public static final int brirovo_demo_progressbar1 = 2131624021;
        @IdRes
        public static final int brirovo_demo_scrollview = 2131624022;
        @IdRes
        public static final int brirovo_demo_sell = 2131624023;
        @IdRes
        public static final int brirovo_demo_text1 = 2131624024;
        @IdRes
        public static final int brirovo_demo_text2 = 2131624025;
        @IdRes
        public static final int brirovo_demo_text3 = 2131624026;
        @IdRes
        public static final int brirovo_demo_text4 = 2131624027;
        @IdRes
        public static final int brirovo_demo_titlebar = 2131624028;
        @IdRes
        public static final int brirovo_demo_titlebar_btn_right = 2131624029;
        @IdRes
        public static final int brirovo_demo_titlebar_ibtn_left = 2131624030;
        @IdRes
        public static final int brirovo_demo_titlebar_ibtn_left_more = 2131624031;
        @IdRes
        public static final int brirovo_demo_titlebar_ibtn_right = 2131624032;
        @IdRes
        public static final int brirovo_demo_titlebar_ibtn_right_more = 2131624033;
        @IdRes
        public static final int brirovo_demo_titlebar_pb_refresh = 2131624034;
        @IdRes
        public static final int brirovo_demo_titlebar_tv_title = 2131624035;
        @IdRes
        public static final int brirovo_demo_view1 = 2131624036;
        @IdRes
        public static final int brirovo_demo_view2 = 2131624037;
        @IdRes
        public static final int brirovo_demo_view3 = 2131624038;
        @IdRes
        public static final int brirovo_demo_view4 = 2131624039;
        @IdRes
        public static final int brirovo_demo_view5 = 2131624040;
        @IdRes
        public static final int brirovo_demo_xlistview = 2131624041;
        @IdRes
        public static final int layout1 = 2131624436;
        /**
         * Entry 515 (0x203), 2131624451, the highest id in this holder.
         */
        @IdRes
        public static final int linearlayout1 = 2131624451;
        /**
         * listMode, normal and tabMode are entries 113, 114 and 115, consecutive in value though
         * far apart in the listing.
         */
        @IdRes
        public static final int listMode = 2131624049;
        @IdRes
        public static final int list_arrow_img = 2131624339;
        @IdRes
        public static final int list_item = 2131624090;
        @IdRes
        public static final int list_item_des = 2131624332;
        @IdRes
        public static final int list_item_layout = 2131624330;
        @IdRes
        public static final int list_item_three = 2131624334;
        @IdRes
        public static final int list_item_title = 2131624331;
        @IdRes
        public static final int list_item_two = 2131624333;
        @IdRes
        public static final int list_listview = 2131624340;
        @IdRes
        public static final int list_title = 2131624338;
        @IdRes
        public static final int list_title_layout = 2131624337;
        @IdRes
        public static final int login_lisence = 2131624197;
        @IdRes
        public static final int login_logo = 2131624189;
        @IdRes
        public static final int login_mobile = 2131624191;
        @IdRes
        public static final int login_phone_btn = 2131624196;
        @IdRes
        public static final int login_phone_del = 2131624192;
        @IdRes
        public static final int login_phone_layout = 2131624188;
        @IdRes
        public static final int login_sms_code_btn = 2131624195;
        /**
         * Entry 263. The tab ids come right after it: optional 264, discovery 265, market 266,
         * trade 267, platesense 268. main_frame_layout is 269.
         */
        @IdRes
        public static final int main_bottom_radiogroup = 2131624199;
        @IdRes
        public static final int main_frame_layout = 2131624205;
        @IdRes
        public static final int main_login_weixin_btn = 2131624198;
        @IdRes
        public static final int main_tab_discovery = 2131624201;
        @IdRes
        public static final int main_tab_market = 2131624202;
        @IdRes
        public static final int main_tab_optional = 2131624200;
        @IdRes
        public static final int main_tab_platesense = 2131624204;
        @IdRes
        public static final int main_tab_trade = 2131624203;
        @IdRes
        public static final int market_webview = 2131624118;
        @IdRes
        public static final int menu_icon = 2131624447;
        @IdRes
        public static final int menu_title = 2131624448;
        @IdRes
        public static final int middle = 2131624067;
        @IdRes
        public static final int middle_item_title = 2131624296;
        @IdRes
        public static final int never = 2131624071;
        /**
         * Entry 124. back 122, goback 123, none 124, refresh 125, search 126, setting 127 and text
         * 128 form one consecutive run.
         */
        @IdRes
        public static final int none = 2131624060;
        @IdRes
        public static final int normal = 2131624050;
        @IdRes
        public static final int pb_title_refresh = 2131624403;
        @IdRes
        public static final int phone_login_middle_up_layout = 2131624190;
        @IdRes
        public static final int phone_sms_form = 2131624193;
        @IdRes
        public static final int pop_layout = 2131624412;
        @IdRes
        public static final int popupBackground = 2131624437;
        @IdRes
        public static final int practise_action_date = 2131624217;
        @IdRes
        public static final int practise_action_rg = 2131624218;
        @IdRes
        public static final int practise_btn_line = 2131624222;
        @IdRes
        public static final int practise_capital_tv = 2131624210;
        @IdRes
        public static final int practise_income_title = 2131624209;
        @IdRes
        public static final int practise_income_tv = 2131624207;
        @IdRes
        public static final int practise_income_unit = 2131624208;
        @IdRes
        public static final int practise_item_close = 2131624212;
        @IdRes
        public static final int practise_item_index = 2131624215;
        @IdRes
        public static final int practise_item_price = 2131624213;
        @IdRes
        public static final int practise_item_turnover = 2131624214;
        @IdRes
        public static final int practise_left_btn = 2131624220;
        @IdRes
        public static final int practise_left_img = 2131624221;
        @IdRes
        public static final int practise_left_layout = 2131624219;
        @IdRes
        public static final int practise_positionstate_tv = 2131624211;
        @IdRes
        public static final int practise_right_btn = 2131624224;
        @IdRes
        public static final int practise_right_img = 2131624225;
        @IdRes
        public static final int practise_right_layout = 2131624223;
        @IdRes
        public static final int practise_stockview = 2131624216;
        @IdRes
        public static final int practise_stop_tv = 2131624206;
        @IdRes
        public static final int practise_tips = 2131624226;
        @IdRes
        public static final int practise_tips_img_left = 2131624227;
        @IdRes
        public static final int practise_tips_img_right = 2131624228;
        @IdRes
        public static final int prepare_begin_btn = 2131624232;
        @IdRes
        public static final int prepare_bottom = 2131624231;
        @IdRes
        public static final int prepare_capital_title = 2131624241;
        @IdRes
        public static final int prepare_duration_title = 2131624242;
        @IdRes
        public static final int prepare_stockcode_tv = 2131624234;
        @IdRes
        public static final int prepare_stockcompare_btn = 2131624240;
        @IdRes
        public static final int prepare_stocklike_btn = 2131624238;
        @IdRes
        public static final int prepare_stocklike_des_tv = 2131624239;
        @IdRes
        public static final int prepare_stockname_tv = 2131624233;
        @IdRes
        public static final int prepare_stocksimi_tv = 2131624235;
        @IdRes
        public static final int prepare_stockview_indicator = 2131624237;
        @IdRes
        public static final int prepare_stockview_viewpager = 2131624236;
        @IdRes
        public static final int prepare_tips_first = 2131624243;
        @IdRes
        public static final int prepare_tips_second = 2131624244;
        /**
         * Entry 483 (0x1E3). progressBar1 is 468, so the two ids differ by 15 and are not
         * adjacent.
         */
        @IdRes
        public static final int progressBar = 2131624419;
        @IdRes
        public static final int progressBar1 = 2131624404;
        /**
         * progress_circular is 106 and progress_horizontal is 107, directly after
         * brirovo_demo_xlistview at 105.
         */
        @IdRes
        public static final int progress_circular = 2131624042;
        @IdRes
        public static final int progress_horizontal = 2131624043;
        @IdRes
        public static final int radio = 2131624096;
        @IdRes
        public static final int record_btn_layout = 2131624395;
        @IdRes
        public static final int refresh = 2131624061;
        @IdRes
        public static final int repeat_record_layout = 2131624421;
        @IdRes
        public static final int rlCompanyLayout = 2131624440;
        @IdRes
        public static final int rlLayout = 2131624444;
        @IdRes
        public static final int search = 2131624062;
        @IdRes
        public static final int search_badge = 2131624099;
        @IdRes
        public static final int search_bar = 2131624098;
        @IdRes
        public static final int search_button = 2131624100;
        @IdRes
        public static final int search_close_btn = 2131624105;
        @IdRes
        public static final int search_edit_frame = 2131624101;
        @IdRes
        public static final int search_go_btn = 2131624107;
        @IdRes
        public static final int search_mag_icon = 2131624102;
        @IdRes
        public static final int search_plate = 2131624103;
        @IdRes
        public static final int search_src_text = 2131624104;
        @IdRes
        public static final int search_voice_btn = 2131624108;
        @IdRes
        public static final int setting = 2131624063;
        @IdRes
        public static final int share_cancel_btn = 2131624248;
        @IdRes
        public static final int share_content_gridview = 2131624247;
        @IdRes
        public static final int share_item_iv = 2131624245;
        @IdRes
        public static final int share_item_tv = 2131624246;
        @IdRes
        public static final int shortcut = 2131624095;
        /**
         * disableHome 116, homeAsUp 117, showCustom 118, showHome 119, showTitle 120 and useLogo
         * 121 form one consecutive run.
         */
        @IdRes
        public static final int showCustom = 2131624054;
        @IdRes
        public static final int showHome = 2131624055;
        @IdRes
        public static final int showTitle = 2131624056;
        @IdRes
        public static final int show_imageview = 2131624415;
        @IdRes
        public static final int sms_code = 2131624194;
        @IdRes
        public static final int splash_holder = 2131624154;
        @IdRes
        public static final int split_action_bar = 2131624079;
        @IdRes
        public static final int start_play_btn = 2131624424;
        @IdRes
        public static final int stockdetail_addstock_btn = 2131624267;
        @IdRes
        public static final int stockdetail_addstockbtn_layout = 2131624266;
        @IdRes
        public static final int stockdetail_bottom = 2131624259;
        @IdRes
        public static final int stockdetail_buy_btn = 2131624261;
        @IdRes
        public static final int stockdetail_buybtn_layout = 2131624260;
        @IdRes
        public static final int stockdetail_change_value = 2131624307;
        @IdRes
        public static final int stockdetail_diagnose_line = 2131624258;
        @IdRes
        public static final int stockdetail_diagnose_title_tv = 2131624255;
        @IdRes
        public static final int stockdetail_frame_layout = 2131624269;
        @IdRes
        public static final int stockdetail_frame_layout_down = 2131624271;
        @IdRes
        public static final int stockdetail_frame_layout_last = 2131624272;
        @IdRes
        public static final int stockdetail_frame_layout_up = 2131624270;
        @IdRes
        public static final int stockdetail_frame_scroll = 2131624268;
        @IdRes
        public static final int stockdetail_item_eight_layout = 2131624294;
        @IdRes
        public static final int stockdetail_item_five_layout = 2131624291;
        @IdRes
        public static final int stockdetail_item_four_layout = 2131624290;
        @IdRes
        public static final int stockdetail_item_left_layout = 2131624297;
        @IdRes
        public static final int stockdetail_item_middle_layout = 2131624298;
        @IdRes
        public static final int stockdetail_item_one_layout = 2131624287;
        @IdRes
        public static final int stockdetail_item_right_layout = 2131624299;
        @IdRes
        public static final int stockdetail_item_seven_layout = 2131624293;
        @IdRes
        public static final int stockdetail_item_six_layout = 2131624292;
        @IdRes
        public static final int stockdetail_item_three_layout = 2131624289;
        @IdRes
        public static final int stockdetail_item_two_layout = 2131624288;
        @IdRes
        public static final int stockdetail_kline_day = 2131624277;
        @IdRes
        public static final int stockdetail_kline_month = 2131624279;
        /**
         * Entry 339. The choices follow as timesharing 340, day 341, week 342 and month 343. That
         * differs from the listed order day, month, rg, timesharing, week.
         */
        @IdRes
        public static final int stockdetail_kline_rg = 2131624275;
        @IdRes
        public static final int stockdetail_kline_timesharing = 2131624276;
        @IdRes
        public static final int stockdetail_kline_week = 2131624278;
        @IdRes
        public static final int stockdetail_lclose_layout = 2131624311;
        @IdRes
        public static final int stockdetail_market_layout = 2131624273;
        @IdRes
        public static final int stockdetail_market_line = 2131624257;
        @IdRes
        public static final int stockdetail_market_title_tv = 2131624254;
        @IdRes
        public static final int stockdetail_middle_kline = 2131624286;
        @IdRes
        public static final int stockdetail_middle_minute = 2131624295;
        @IdRes
        public static final int stockdetail_open_layout = 2131624310;
        @IdRes
        public static final int stockdetail_pchg_value = 2131624308;
        @IdRes
        public static final int stockdetail_practise_btn = 2131624265;
        @IdRes
        public static final int stockdetail_practisebtn_layout = 2131624264;
        @IdRes
        public static final int stockdetail_price_tv = 2131624309;
        @IdRes
        public static final int stockdetail_price_value = 2131624306;
        @IdRes
        public static final int stockdetail_scollview = 2131624274;
        @IdRes
        public static final int stockdetail_sell_btn = 2131624263;
        @IdRes
        public static final int stockdetail_sellbtn_layout = 2131624262;
        @IdRes
        public static final int stockdetail_stockview = 2131624284;
        @IdRes
        public static final int stockdetail_stockview_buysell = 2131624283;
        @IdRes
        public static final int stockdetail_stockview_layout = 2131624280;
        @IdRes
        public static final int stockdetail_stockview_state = 2131624285;
        @IdRes
        public static final int stockdetail_tab = 2131624253;
        @IdRes
        public static final int stockdetail_tab_line = 2131624256;
        @IdRes
        public static final int stockdetail_top_content = 2131624305;
        @IdRes
        public static final int stockdetail_turnrate_layout = 2131624313;
        @IdRes
        public static final int stockdetail_volume_layout = 2131624312;
        @IdRes
        public static final int stockdetial_pankou_divider = 2131624304;
        @IdRes
        public static final int stockdetial_pankou_price = 2131624301;
        @IdRes
        public static final int stockdetial_pankou_state = 2131624300;
        @IdRes
        public static final int stockdetial_pankou_volume = 2131624303;
        @IdRes
        public static final int stockmarket_gridview_benewlist = 2131624348;
        @IdRes
        public static final int stockmarket_gridview_updown = 2131624346;
        @IdRes
        public static final int stockmarket_index_gridview = 2131624342;
        @IdRes
        public static final int stockmarket_ipo_calander_layout = 2131624316;
        @IdRes
        public static final int stockmarket_ipo_date = 2131624320;
        @IdRes
        public static final int stockmarket_ipo_des = 2131624321;
        @IdRes
        public static final int stockmarket_ipo_img = 2131624317;
        @IdRes
        public static final int stockmarket_ipo_layout = 2131624314;
        @IdRes
        public static final int stockmarket_ipo_more_btn = 2131624315;
        @IdRes
        public static final int stockmarket_ipo_tv = 2131624319;
        @IdRes
        public static final int stockmarket_list_down = 2131624350;
        @IdRes
        public static final int stockmarket_list_up = 2131624349;
        @IdRes
        public static final int stockmarket_rankview = 2131624347;
        @IdRes
        public static final int stockmarket_scrollview = 2131624341;
        @IdRes
        public static final int stockmarket_subscribe_right_layout = 2131624318;
        @IdRes
        public static final int stockmarket_temprature = 2131624343;
        @IdRes
        public static final int stockmarket_temprature_down = 2131624353;
        @IdRes
        public static final int stockmarket_temprature_layout = 2131624344;
        /**
         * Entry 415. zero is 416 and down is 417, so up, zero and down are consecutive in that
         * order.
         */
        @IdRes
        public static final int stockmarket_temprature_up = 2131624351;
        @IdRes
        public static final int stockmarket_temprature_zero = 2131624352;
        @IdRes
        public static final int submit_area = 2131624106;
        @IdRes
        public static final int surfaceView = 2131624418;
        @IdRes
        public static final int surface_view = 2131624406;
        @IdRes
        public static final int sv_pakh_video_local = 2131624044;
        @IdRes
        public static final int sv_pakh_video_remote = 2131624045;
        @IdRes
        public static final int tabMode = 2131624051;
        @IdRes
        public static final int take_video_layout = 2131624384;
        @IdRes
        public static final int text = 2131624064;
        @IdRes
        public static final int textView = 2131624345;
        @IdRes
        public static final int textView1 = 2131624392;
        @IdRes
        public static final int textView2 = 2131624393;
        @IdRes
        public static final int textView4 = 2131624422;
        /**
         * Entry 156 (0x9C), 2131624092. R2.attr.title is 2130772030, so the two are distinct
         * values under the same name.
         */
        @IdRes
        public static final int title = 2131624092;
        @IdRes
        public static final int titleBar = 2131624399;
        @IdRes
        public static final int title_back = 2131624434;
        @IdRes
        public static final int title_refresh = 2131624402;
        /**
         * Entry 513 (0x201). R2.attr.title_text is 2130772085, a different value with the same
         * name.
         */
        @IdRes
        public static final int title_text = 2131624449;
        @IdRes
        public static final int titlebar_ibtn_left = 2131624400;
        @IdRes
        public static final int titlebar_tv_title = 2131624401;
        @IdRes
        public static final int titlebar_txt_right = 2131624433;
        @IdRes
        public static final int top_action_bar = 2131624081;
        @IdRes
        public static final int top_headline = 2131624387;
        @IdRes
        public static final int top_item_title = 2131624249;
        @IdRes
        public static final int top_item_value = 2131624250;
        /**
         * Entry 422. The trade_company and trade_main ids take 418 to 427: item_layout 418, img
         * 419, name 420, des 421, arrow 422, open 423, list_listview 424, main_bottom_layout 425,
         * main_btn_open 426 and main_btn_trade 427.
         */
        @IdRes
        public static final int trade_company_item_arrow = 2131624358;
        @IdRes
        public static final int trade_company_item_des = 2131624357;
        @IdRes
        public static final int trade_company_item_img = 2131624355;
        @IdRes
        public static final int trade_company_item_layout = 2131624354;
        @IdRes
        public static final int trade_company_item_name = 2131624356;
        @IdRes
        public static final int trade_company_item_open = 2131624359;
        @IdRes
        public static final int trade_company_list_listview = 2131624360;
        @IdRes
        public static final int trade_main_bottom_layout = 2131624361;
        @IdRes
        public static final int trade_main_btn_open = 2131624362;
        @IdRes
        public static final int trade_main_btn_trade = 2131624363;
        @IdRes
        public static final int trans = 2131624438;
        @IdRes
        public static final int tvCompanyName = 2131624442;
        @IdRes
        public static final int tvDelete = 2131624445;
        @IdRes
        public static final int tv_pakh_queue = 2131624046;
        @IdRes
        public static final int tv_pakh_title = 2131624047;
        @IdRes
        public static final int up = 2131624082;
        @IdRes
        public static final int upload_record_layout = 2131624423;
        @IdRes
        public static final int upload_text_view = 2131624417;
        @IdRes
        public static final int upload_video_layout = 2131624420;
        @IdRes
        public static final int useLogo = 2131624057;
        @IdRes
        public static final int user_read_layout = 2131624391;
        @IdRes
        public static final int user_read_textview = 2131624394;
        @IdRes
        public static final int video_logic_framelayout = 2131624386;
        @IdRes
        public static final int video_play_framelayout = 2131624385;
        @IdRes
        public static final int viewgroup_pakh_video_container = 2131624048;
        @IdRes
        public static final int withText = 2131624072;
        /**
         * Entry 503 (0x1F7), listed last but not the highest id. linearlayout1 is 515.
         */
        @IdRes
        public static final int withdraw = 2131624439;
    }

    /**
     * One integer resource id. Its value is an id, not the integer itself, so the number must be
     * looked up through the resources before it can be used as a count.
     */
    public static final class integer {
        /**
         * Entry 0: 2131492864 is 0x7F0C0000.
         */
        @IntegerRes
        public static final int abc_max_action_buttons = 2131492864;
    }

    /**
     * String ids, 0x7F080000 plus entries 0 to 131, across 132 fields. Each int is an id to look
     * text up with, not text, so concatenating it into a message shows the number rather than the
     * string.
     */
    public static final class string {
        /**
         * Entry 0. The abc strings take entries 0 to 12 in listed order.
         */
        @StringRes
        public static final int abc_action_bar_home_description = 2131230720;
        @StringRes
        public static final int abc_action_bar_up_description = 2131230721;
        @StringRes
        public static final int abc_action_menu_overflow_description = 2131230722;
        @StringRes
        public static final int abc_action_mode_done = 2131230723;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 2131230724;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 2131230725;
        @StringRes
        public static final int abc_searchview_description_clear = 2131230726;
        @StringRes
        public static final int abc_searchview_description_query = 2131230727;
        @StringRes
        public static final int abc_searchview_description_search = 2131230728;
        @StringRes
        public static final int abc_searchview_description_submit = 2131230729;
        @StringRes
        public static final int abc_searchview_description_voice = 2131230730;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 2131230731;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 2131230732;
        /**
         * Entry 24 (0x18). Entries 13 to 23 belong to eleven fields listed further down, starting
         * two after base_refresh.
         */
        @StringRes
        public static final int app_name = 2131230744;
        /**
         * Entry 25. The base_ strings take entries 25 to 34 in listed order, ending with
         * base_refresh.
         */
        @StringRes
        public static final int base_back = 2131230745;
        @StringRes
        public static final int base_cancel = 2131230746;
        @StringRes
        public static final int base_error_network = 2131230747;
        @StringRes
        public static final int base_main_tab_discovery = 2131230748;
        @StringRes
        public static final int base_main_tab_market = 2131230749;
        @StringRes
        public static final int base_main_tab_optional = 2131230750;
        @StringRes
        public static final int base_main_tab_platesense = 2131230751;
        @StringRes
        public static final int base_main_tab_trade = 2131230752;
        @StringRes
        public static final int base_ok = 2131230753;
        @StringRes
        public static final int base_refresh = 2131230754;
        /**
         * Entry 35 (0x23). It is numbered right after base_refresh at 34, while the eleven fields
         * listed after it hold the lower entries 13 to 23.
         */
        @StringRes
        public static final int com_crashlytics_android_build_id = 2131230755;
        /**
         * Entry 13 (0x0D). This field and the ten listed after it take entries 13 to 23 in order,
         * before app_name at 24.
         */
        @StringRes
        public static final int com_mixpanel_android_close = 2131230733;
        @StringRes
        public static final int com_mixpanel_android_done = 2131230734;
        @StringRes
        public static final int com_mixpanel_android_exit = 2131230735;
        @StringRes
        public static final int com_mixpanel_android_logo = 2131230736;
        @StringRes
        public static final int com_mixpanel_android_next = 2131230737;
        @StringRes
        public static final int com_mixpanel_android_no_thanks = 2131230738;
        @StringRes
        public static final int com_mixpanel_android_notification_image = 2131230739;
        @StringRes
        public static final int com_mixpanel_android_previous = 2131230740;
        @StringRes
        public static final int com_mixpanel_android_sure = 2131230741;
        @StringRes
        public static final int com_mixpanel_android_survey_prompt_dialog_message = 2131230742;
        @StringRes
        public static final int com_mixpanel_android_survey_prompt_dialog_title = 2131230743;
        /**
         * Entry 36 (0x24). Entries 37 to 40 go to the four fields listed next, in order.
         */
        @StringRes
        public static final int friendprofile_cancel_warn = 2131230756;
        @StringRes
        public static final int growingio_project_id = 2131230757;
        @StringRes
        public static final int growingio_url_scheme = 2131230758;
        @StringRes
        public static final int jpush_appkey_value = 2131230759;
        @StringRes
        public static final int jpush_appkey_value_test = 2131230760;
        /**
         * Entry 41. The kwlopen strings take entries 41 to 56 in listed order.
         */
        @StringRes
        public static final int kwlopen_ac_lggin_failed = 2131230761;
        @StringRes
        public static final int kwlopen_ac_serverlink_close = 2131230762;
        @StringRes
        public static final int kwlopen_end_session = 2131230763;
        @StringRes
        public static final int kwlopen_msg_camera_error = 2131230764;
        @StringRes
        public static final int kwlopen_notice1 = 2131230765;
        @StringRes
        public static final int kwlopen_notice2 = 2131230766;
        @StringRes
        public static final int kwlopen_notice3 = 2131230767;
        @StringRes
        public static final int kwlopen_sessioning_reqite = 2131230768;
        @StringRes
        public static final int kwlopen_str_endsession = 2131230769;
        /**
         * The kwlopen_str_returncode strings are bussiness 50, disconnect 51, offline 52,
         * requestcancel 53, requestrefuse 54 and timeout 55.
         */
        @StringRes
        public static final int kwlopen_str_returncode_bussiness = 2131230770;
        @StringRes
        public static final int kwlopen_str_returncode_disconnect = 2131230771;
        @StringRes
        public static final int kwlopen_str_returncode_offline = 2131230772;
        @StringRes
        public static final int kwlopen_str_returncode_requestcancel = 2131230773;
        @StringRes
        public static final int kwlopen_str_returncode_requestrefuse = 2131230774;
        @StringRes
        public static final int kwlopen_str_returncode_timeout = 2131230775;
        @StringRes
        public static final int kwlopen_tran_camera = 2131230776;
        /**
         * Entry 57. The brirovo_demo strings take entries 57 to 97 in listed order.
         */
        @StringRes
        public static final int brirovo_demo_app_name = 2131230777;
        @StringRes
        public static final int brirovo_demo_buy = 2131230778;
        @StringRes
        public static final int brirovo_demo_buysell_btn_buy = 2131230779;
        @StringRes
        public static final int brirovo_demo_buysell_btn_fund_buy = 2131230780;
        @StringRes
        public static final int brirovo_demo_buysell_btn_fund_sell = 2131230781;
        @StringRes
        public static final int brirovo_demo_buysell_btn_sell = 2131230782;
        @StringRes
        public static final int brirovo_demo_disclaimer_btn_agree = 2131230783;
        @StringRes
        public static final int brirovo_demo_disclaimer_text = 2131230784;
        @StringRes
        public static final int brirovo_demo_disclaimer_title = 2131230785;
        @StringRes
        public static final int brirovo_demo_msg_bind_capital_account = 2131230786;
        @StringRes
        public static final int brirovo_demo_msg_data_null = 2131230787;
        @StringRes
        public static final int brirovo_demo_msg_login_error = 2131230788;
        @StringRes
        public static final int brirovo_demo_msg_repeat_binding = 2131230789;
        @StringRes
        public static final int brirovo_demo_query_record_matched = 2131230790;
        @StringRes
        public static final int brirovo_demo_query_record_order = 2131230791;
        @StringRes
        public static final int brirovo_demo_query_record_state = 2131230792;
        @StringRes
        public static final int brirovo_demo_query_record_trans = 2131230793;
        @StringRes
        public static final int brirovo_demo_search_stock_title = 2131230794;
        @StringRes
        public static final int brirovo_demo_sell = 2131230795;
        @StringRes
        public static final int brirovo_demo_tab_home = 2131230796;
        @StringRes
        public static final int brirovo_demo_tab_mystock = 2131230797;
        @StringRes
        public static final int brirovo_demo_tab_trade = 2131230798;
        @StringRes
        public static final int brirovo_demo_title_add_company = 2131230799;
        @StringRes
        public static final int brirovo_demo_title_buy = 2131230800;
        @StringRes
        public static final int brirovo_demo_title_company_available = 2131230801;
        @StringRes
        public static final int brirovo_demo_title_company_manage = 2131230802;
        @StringRes
        public static final int brirovo_demo_title_hold = 2131230803;
        @StringRes
        public static final int brirovo_demo_title_home = 2131230804;
        @StringRes
        public static final int brirovo_demo_title_open = 2131230805;
        @StringRes
        public static final int brirovo_demo_title_open_list = 2131230806;
        @StringRes
        public static final int brirovo_demo_title_phone_ver = 2131230807;
        @StringRes
        public static final int brirovo_demo_title_position_detail = 2131230808;
        @StringRes
        public static final int brirovo_demo_title_sell = 2131230809;
        @StringRes
        public static final int brirovo_demo_title_test = 2131230810;
        @StringRes
        public static final int brirovo_demo_title_trade = 2131230811;
        @StringRes
        public static final int brirovo_demo_title_trade_capital = 2131230812;
        @StringRes
        public static final int brirovo_demo_title_trade_query = 2131230813;
        @StringRes
        public static final int brirovo_demo_title_trade_trans = 2131230814;
        @StringRes
        public static final int brirovo_demo_transfer = 2131230815;
        @StringRes
        public static final int brirovo_demo_waiting = 2131230816;
        @StringRes
        public static final int brirovo_demo_withdraw = 2131230817;
        /**
         * Entry 98 (0x62). The login strings take 98 to 106 in listed order, from this field to
         * login_input_sms_code.
         */
        @StringRes
        public static final int login_btn_phone_sign_in = 2131230818;
        @StringRes
        public static final int login_btn_sms_new = 2131230819;
        @StringRes
        public static final int login_btn_weixin_sign_in = 2131230820;
        @StringRes
        public static final int login_error_empty_mobile = 2131230821;
        @StringRes
        public static final int login_error_empty_sms_code = 2131230822;
        @StringRes
        public static final int login_error_incorrect_sms_code = 2131230823;
        @StringRes
        public static final int login_error_limit_sms_code = 2131230824;
        @StringRes
        public static final int login_input_mobile = 2131230825;
        @StringRes
        public static final int login_input_sms_code = 2131230826;
        @StringRes
        public static final int market_delete_subscirbe = 2131230827;
        /**
         * Entry 108. market_delete_subscirbe before it is 107. The practise strings take 108 to
         * 116, ending with practise_training_stop_title.
         */
        @StringRes
        public static final int practise_btn_buy = 2131230828;
        @StringRes
        public static final int practise_btn_sell = 2131230829;
        @StringRes
        public static final int practise_btn_tomorrow = 2131230830;
        @StringRes
        public static final int practise_btn_yesterday = 2131230831;
        @StringRes
        public static final int practise_review_stop_title = 2131230832;
        @StringRes
        public static final int practise_review_stop_warn = 2131230833;
        @StringRes
        public static final int practise_stop_warn = 2131230834;
        @StringRes
        public static final int practise_stop_warn_no_action = 2131230835;
        @StringRes
        public static final int practise_training_stop_title = 2131230836;
        /**
         * Entry 117 (0x75), 2131230837.
         */
        @StringRes
        public static final int s_countdown = 2131230837;
        @StringRes
        public static final int share_weixin_friend_title = 2131230838;
        @StringRes
        public static final int share_weixin_title = 2131230839;
        @StringRes
        public static final int stockdetail_delete_stock = 2131230840;
        @StringRes
        public static final int stockdetail_followcount = 2131230841;
        /**
         * Entry 122. Month is 123, timesharing 124 and week 125, so the stockdetail_kline strings
         * follow their listed order.
         */
        @StringRes
        public static final int stockdetail_kline_day = 2131230842;
        @StringRes
        public static final int stockdetail_kline_month = 2131230843;
        @StringRes
        public static final int stockdetail_kline_timesharing = 2131230844;
        @StringRes
        public static final int stockdetail_kline_week = 2131230845;
        @StringRes
        public static final int stockdetail_tab_diagnose = 2131230846;
        @StringRes
        public static final int stockdetail_tab_market = 2131230847;
        @StringRes
        public static final int stockdetail_tab_predict = 2131230848;
        @StringRes
        public static final int stockmarket_notification_dailog_msg = 2131230849;
        @StringRes
        public static final int title_activity_market_detail = 2131230850;
        /**
         * Entry 131 (0x83), the last field listed and the highest string id: 2131230851 minus
         * 2131230720.
         */
        @StringRes
        public static final int trade_company_list_title = 2131230851;
    }
}
