/*
 * Gives text strings fixed int identifiers, so other code can name a string by a constant instead
 * of writing a raw number. Every member is a static final int initialised with a literal, so there
 * is no logic, no mutable state and no order of calls to respect. Because these are compile-time
 * constants, Java copies their values into each class that reads them, so a changed value here
 * only takes effect once those classes are recompiled.
 */
package com.xm.ark.business;

/**
 * Declared final and holding only constants, so the class cannot be subclassed and exists only to
 * group these identifiers.
 */
public final class R$string {
  /**
   * Each value in this list is distinct and they appear in ascending order; two names sharing a
   * value could not be told apart by code that compares identifiers.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;
  public static final int abc_action_bar_up_description = 0x7f110001;
  public static final int abc_action_menu_overflow_description = 0x7f110002;
  public static final int abc_action_mode_done = 0x7f110003;
  public static final int abc_activity_chooser_view_see_all = 0x7f110004;
  public static final int abc_activitychooserview_choose_application = 0x7f110005;
  public static final int abc_capital_off = 0x7f110006;
  public static final int abc_capital_on = 0x7f110007;
  public static final int abc_menu_alt_shortcut_label = 0x7f110008;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;
  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;
  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;
  public static final int abc_menu_function_shortcut_label = 0x7f11000c;
  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;
  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;
  public static final int abc_menu_space_shortcut_label = 0x7f11000f;
  public static final int abc_menu_sym_shortcut_label = 0x7f110010;
  public static final int abc_prepend_shortcut_label = 0x7f110011;
  public static final int abc_search_hint = 0x7f110012;
  public static final int abc_searchview_description_clear = 0x7f110013;
  public static final int abc_searchview_description_query = 0x7f110014;
  public static final int abc_searchview_description_search = 0x7f110015;
  public static final int abc_searchview_description_submit = 0x7f110016;
  public static final int abc_searchview_description_voice = 0x7f110017;
  public static final int abc_shareactionprovider_share_with = 0x7f110018;
  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
  public static final int abc_toolbar_collapse_description = 0x7f11001a;
  /**
   * Values are not contiguous (0x7f11001a jumps to 0x7f11001d here), so code cannot derive one
   * identifier from another by adding an offset.
   */
  public static final int activity_show_invalid_activity = 0x7f11001d;
  public static final int activity_show_invalid_module = 0x7f11001e;
  public static final int activity_show_invalid_page = 0x7f11001f;
  public static final int activity_show_invalid_page_null = 0x7f110020;
  public static final int appbar_scrolling_view_behavior = 0x7f110028;
  public static final int bottom_sheet_behavior = 0x7f110031;
  public static final int character_counter_content_description = 0x7f110036;
  public static final int character_counter_pattern = 0x7f110038;
  public static final int fab_transformation_scrim_behavior = 0x7f11005b;
  public static final int fab_transformation_sheet_behavior = 0x7f11005c;
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f11005f;
  public static final int mtrl_chip_close_icon_content_description = 0x7f1100a5;
  public static final int password_toggle_content_description = 0x7f1100c8;
  public static final int path_password_eye = 0x7f1100c9;
  public static final int path_password_eye_mask_strike_through = 0x7f1100ca;
  public static final int path_password_eye_mask_visible = 0x7f1100cb;
  public static final int path_password_strike_through = 0x7f1100cc;
  /**
   * These five constants take consecutive values, 0x7f1100d8 through 0x7f1100dc, one step apart.
   */
  public static final int sceneAdSdk_net_work_error = 0x7f1100d8;
  public static final int sceneAdSdk_network_error_common_error_tips = 0x7f1100d9;
  public static final int sceneAdSdk_network_error_parse_error_tips = 0x7f1100da;
  public static final int sceneAdSdk_network_error_server_error_tips = 0x7f1100db;
  public static final int sceneAdSdk_network_error_timeout_tips = 0x7f1100dc;
  public static final int search_menu_title = 0x7f1100e7;
  public static final int status_bar_notification_info_overflow = 0x7f110113;

  /**
   * The private constructor blocks instantiation, so the constants are reached only through the
   * class name.
   */
  private R$string() {}
}
