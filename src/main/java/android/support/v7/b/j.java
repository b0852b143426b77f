/*
 * Holds named int constants for text appearances, themes and widget styles, grouped by those
 * prefixes and listed in name order, with values that rise by one per entry. The class has no
 * methods or state, so callers only read its fields. Each field is a compile-time constant, so its
 * number is copied into the code that uses it, and a changed value takes effect there only after
 * that code is recompiled.
 */
package android.support.v7.b;

/**
 * Declared final so it cannot be extended; since it has only static fields, nothing needs an
 * instance of it.
 */
public final class j {
   /**
    * This is the first value, 2131492868. Each later field up to Theme_Base_Light adds one, so the
    * field at zero-based position i holds 2131492868 + i; for example, Theme_AppCompat at position
    * 41 holds 2131492909.
    */
   public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 2131492868;
   public static final int TextAppearance_AppCompat_Base_SearchResult = 2131492869;
   public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 2131492870;
   public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 2131492871;
   public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 2131492872;
   public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 2131492873;
   public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 2131492874;
   public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 2131492875;
   public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 2131492876;
   public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 2131492877;
   public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 2131492878;
   public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131492879;
   public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131492880;
   public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131492881;
   public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131492882;
   public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131492883;
   public static final int TextAppearance_AppCompat_SearchResult_Title = 2131492884;
   public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131492885;
   public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131492886;
   public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131492887;
   public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131492888;
   public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131492889;
   public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131492890;
   public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131492891;
   public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131492892;
   public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131492893;
   public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 2131492894;
   public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 2131492895;
   public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 2131492896;
   public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 2131492897;
   public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 2131492898;
   public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 2131492899;
   public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 2131492900;
   public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 2131492901;
   public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 2131492902;
   public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 2131492903;
   public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131492904;
   public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131492905;
   public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131492906;
   /**
    * Names starting TextAppearance_Widget_ sort after every TextAppearance_AppCompat_ name because
    * W follows A. That is why these two close the text-appearance group rather than sitting with
    * the Widget names further down.
    */
   public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 2131492907;
   public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131492908;
   /**
    * The theme group starts here at 2131492909, one above the last text-appearance value,
    * 2131492908.
    */
   public static final int Theme_AppCompat = 2131492909;
   public static final int Theme_AppCompat_Base_CompactMenu = 2131492910;
   public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 2131492911;
   public static final int Theme_AppCompat_CompactMenu = 2131492912;
   public static final int Theme_AppCompat_CompactMenu_Dialog = 2131492913;
   public static final int Theme_AppCompat_Light = 2131492914;
   public static final int Theme_AppCompat_Light_DarkActionBar = 2131492915;
   /**
    * Theme_Base sorts before Theme_Base_AppCompat because it is a prefix of it, and
    * Theme_Base_AppCompat sorts before Theme_Base_Light because A precedes L. These Base themes
    * all get values distinct from the Theme_AppCompat ones above.
    */
   public static final int Theme_Base = 2131492916;
   public static final int Theme_Base_AppCompat = 2131492917;
   public static final int Theme_Base_AppCompat_Light = 2131492918;
   public static final int Theme_Base_AppCompat_Light_DarkActionBar = 2131492919;
   /**
    * Last entry of the unbroken run, at 2131492920.
    */
   public static final int Theme_Base_Light = 2131492920;
   /**
    * Values jump by five here, from 2131492920 to 2131492925, so no field holds 2131492921 through
    * 2131492924. From this line on, position i holds 2131492868 + i + 4; this field, at position
    * 53, gives 2131492868 + 53 + 4 = 2131492925.
    */
   public static final int Widget_AppCompat_ActionBar = 2131492925;
   public static final int Widget_AppCompat_ActionBar_Solid = 2131492926;
   public static final int Widget_AppCompat_ActionBar_TabBar = 2131492927;
   public static final int Widget_AppCompat_ActionBar_TabText = 2131492928;
   public static final int Widget_AppCompat_ActionBar_TabView = 2131492929;
   public static final int Widget_AppCompat_ActionButton = 2131492930;
   public static final int Widget_AppCompat_ActionButton_CloseMode = 2131492931;
   public static final int Widget_AppCompat_ActionButton_Overflow = 2131492932;
   public static final int Widget_AppCompat_ActionMode = 2131492933;
   public static final int Widget_AppCompat_ActivityChooserView = 2131492934;
   public static final int Widget_AppCompat_AutoCompleteTextView = 2131492935;
   /**
    * Base variants get their own values, such as 2131492936 here against 2131492925 for the plain
    * action bar. Code must therefore pick the exact constant it means, since nothing in this class
    * maps one to the other.
    */
   public static final int Widget_AppCompat_Base_ActionBar = 2131492936;
   public static final int Widget_AppCompat_Base_ActionBar_Solid = 2131492937;
   public static final int Widget_AppCompat_Base_ActionBar_TabBar = 2131492938;
   public static final int Widget_AppCompat_Base_ActionBar_TabText = 2131492939;
   public static final int Widget_AppCompat_Base_ActionBar_TabView = 2131492940;
   public static final int Widget_AppCompat_Base_ActionButton = 2131492941;
   public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 2131492942;
   public static final int Widget_AppCompat_Base_ActionButton_Overflow = 2131492943;
   public static final int Widget_AppCompat_Base_ActionMode = 2131492944;
   public static final int Widget_AppCompat_Base_ActivityChooserView = 2131492945;
   public static final int Widget_AppCompat_Base_AutoCompleteTextView = 2131492946;
   public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 2131492947;
   public static final int Widget_AppCompat_Base_ListPopupWindow = 2131492948;
   public static final int Widget_AppCompat_Base_ListView_DropDown = 2131492949;
   public static final int Widget_AppCompat_Base_ListView_Menu = 2131492950;
   public static final int Widget_AppCompat_Base_PopupMenu = 2131492951;
   public static final int Widget_AppCompat_Base_ProgressBar = 2131492952;
   public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 2131492953;
   public static final int Widget_AppCompat_Base_Spinner = 2131492954;
   public static final int Widget_AppCompat_DropDownItem_Spinner = 2131492955;
   /**
    * The Light widget styles start here at 2131492956. The Light_Base names sort inside this run,
    * after Light_AutoCompleteTextView, because B follows A.
    */
   public static final int Widget_AppCompat_Light_ActionBar = 2131492956;
   public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131492957;
   public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131492958;
   public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131492959;
   public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131492960;
   public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131492961;
   public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131492962;
   public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131492963;
   public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131492964;
   public static final int Widget_AppCompat_Light_ActionButton = 2131492965;
   public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131492966;
   public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131492967;
   public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131492968;
   public static final int Widget_AppCompat_Light_ActivityChooserView = 2131492969;
   public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131492970;
   public static final int Widget_AppCompat_Light_Base_ActionBar = 2131492971;
   public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 2131492972;
   public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 2131492973;
   public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 2131492974;
   public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 2131492975;
   public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 2131492976;
   public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 2131492977;
   public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 2131492978;
   public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 2131492979;
   public static final int Widget_AppCompat_Light_Base_ActionButton = 2131492980;
   public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 2131492981;
   public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 2131492982;
   public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 2131492983;
   public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 2131492984;
   public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 2131492985;
   public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 2131492986;
   public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 2131492987;
   public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 2131492988;
   public static final int Widget_AppCompat_Light_Base_PopupMenu = 2131492989;
   public static final int Widget_AppCompat_Light_Base_Spinner = 2131492990;
   public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131492991;
   public static final int Widget_AppCompat_Light_ListPopupWindow = 2131492992;
   public static final int Widget_AppCompat_Light_ListView_DropDown = 2131492993;
   public static final int Widget_AppCompat_Light_PopupMenu = 2131492994;
   /**
    * Sorting puts this field last in the Light run, after Light_PopupMenu, because S follows P.
    */
   public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131492995;
   public static final int Widget_AppCompat_ListPopupWindow = 2131492996;
   public static final int Widget_AppCompat_ListView_DropDown = 2131492997;
   public static final int Widget_AppCompat_ListView_Menu = 2131492998;
   public static final int Widget_AppCompat_PopupMenu = 2131492999;
   public static final int Widget_AppCompat_ProgressBar = 2131493000;
   public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131493001;
   /**
    * This is the largest value, 2131493002. Because the values strictly increase, every field is
    * distinct, so all of them can serve as separate case labels in one switch.
    */
   public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131493002;
}
