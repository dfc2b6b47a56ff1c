/*
 * Holds int identifiers for the app's string resources as public static fields, so callers can
 * refer to a name instead of a raw number. Most fields carry literal values written into this
 * class; the final group instead copies its values from R.string when the class is initialized.
 * Nothing here loads or formats the text itself. None of the fields is final, so any code can
 * reassign one, and every later reader then sees the new value.
 */
package unnamed;

/**
 * A class that contains the IDs for string resources.
 */
public abstract class StringResourceIds {

  /**
   * The general labels below are listed alphabetically by name, and their literals rise in that
   * same order, which shows where a new entry belongs.
   */
  public static int accept = 2131886109;
  public static int app_name = 2131886122;
  public static int back = 2131886124;
  /**
   * cancel, setting_cancel and claw_common_cancel are separate fields with different literals
   * (2131886171, 2131886993, 2131886217), so changing one leaves the others unchanged.
   */
  public static int cancel = 2131886171;
  public static int choose_media_tip_subtitle = 2131886188;
  public static int choose_media_tip_title = 2131886189;
  public static int close = 2131886239;
  public static int common_creation = 2131886246;
  public static int common_dialog_title = 2131886247;
  /**
   * common_loading (2131886248) and loading (2131886470) hold different values; callers must
   * choose the one whose text they want.
   */
  public static int common_loading = 2131886248;
  public static int common_mine = 2131886249;
  public static int common_more = 2131886250;
  public static int common_no_more_data = 2131886251;
  public static int common_paste = 2131886252;
  /**
   * confirm, ok and accept are three distinct identifiers, and claw_common_confirm in the claw
   * group is a fourth with its own literal.
   */
  public static int confirm = 2131886253;
  public static int copy_success = 2131886255;
  public static int delete = 2131886285;
  public static int details = 2131886286;
  public static int done = 2131886287;
  public static int download = 2131886288;
  public static int download_cancel = 2131886289;
  public static int download_failed = 2131886290;
  public static int download_start = 2131886291;
  public static int download_success = 2131886292;
  public static int edit = 2131886294;
  public static int error_audit_submit_illegal = 2131886312;
  public static int feedback = 2131886322;
  public static int feedback_contravene_title = 2131886323;
  public static int feedback_exception_title = 2131886324;
  public static int feedback_fail = 2131886325;
  public static int feedback_hint = 2131886326;
  public static int feedback_other_title = 2131886327;
  public static int feedback_report_title = 2131886328;
  public static int feedback_submit = 2131886329;
  public static int feedback_success = 2131886330;
  public static int go_to_login = 2131886331;
  public static int home_empty = 2131886348;
  public static int home_error = 2131886349;
  /**
   * home_retry and retry are not interchangeable: 2131886350 versus 2131886971.
   */
  public static int home_retry = 2131886350;
  /**
   * The two album-check failures, image too large and incorrect aspect ratio, use the adjacent
   * literals 2131886359 and 2131886360.
   */
  public static int image_creation_album_image_too_large =
      2131886359;
  public static int image_creation_album_incorrect_aspect_ratio =
      2131886360;
  public static int immediately_creating = 2131886403;
  public static int loading = 2131886470;
  public static int loading_error = 2131886471;
  /**
   * more (2131886684) and common_more (2131886250) are distinct values despite the similar names.
   */
  public static int more = 2131886684;
  public static int not_accept = 2131886761;
  public static int ok = 2131886763;
  /**
   * The privacy fields form one consecutive run from 2131886878 to 2131886885, with the checkbox
   * labels first, followed by content, disclaimer and title.
   */
  public static int privacy_checkbox_agree_all = 2131886878;
  public static int privacy_checkbox_info_collect_list = 2131886879;
  public static int privacy_checkbox_info_share_list = 2131886880;
  public static int privacy_checkbox_privacy_policy = 2131886881;
  public static int privacy_checkbox_terms_of_service = 2131886882;
  public static int privacy_content1 = 2131886883;
  public static int privacy_disclaimer = 2131886884;
  public static int privacy_title = 2131886885;
  public static int retry = 2131886971;
  public static int save = 2131886977;
  public static int save_success = 2131886978;
  public static int search = 2131886979;
  public static int setting_camera_title = 2131886992;
  public static int setting_cancel = 2131886993;
  public static int setting_select_from_album = 2131887043;
  public static int settings = 2131887053;
  public static int share = 2131887054;
  public static int skip = 2131887064;
  public static int start_creating = 2131887083;

  /**
   * The claw fields take consecutive literals from 2131886190 to 2131886237, one per field in the
   * order listed. That range falls between choose_media_tip_title (2131886189) and close
   * (2131886239) in the general list, and no field here uses 2131886238.
   */
  public static int claw_activated_btn = 2131886190;
  public static int claw_activated_notice_first = 2131886191;
  public static int claw_activated_notice_reactivate = 2131886192;
  public static int claw_activated_title = 2131886193;
  public static int claw_activating_notice_first = 2131886194;
  public static int claw_activating_notice_reactivate = 2131886195;
  public static int claw_activating_time = 2131886196;
  public static int claw_activating_title = 2131886197;
  public static int claw_ai_employee_title = 2131886198;
  public static int claw_apply_activate = 2131886199;
  public static int claw_apply_subtitle = 2131886200;
  public static int claw_apply_title = 2131886201;
  public static int claw_apply_video_url = 2131886202;
  public static int claw_case_detail_title = 2131886203;
  public static int claw_case_list_title = 2131886204;
  public static int claw_case_try_now = 2131886205;
  public static int claw_case_view_detail = 2131886206;
  public static int claw_chat_ai_name = 2131886207;
  public static int claw_chat_close = 2131886208;
  public static int claw_chat_input_placeholder = 2131886209;
  public static int claw_chat_reasoning = 2131886210;
  public static int claw_chat_thinking = 2131886211;
  public static int claw_chat_tool_count = 2131886212;
  public static int claw_chat_tool_use = 2131886213;
  public static int claw_code_confirm = 2131886214;
  public static int claw_code_invalid = 2131886215;
  public static int claw_code_title = 2131886216;
  public static int claw_common_cancel = 2131886217;
  public static int claw_common_confirm = 2131886218;
  public static int claw_file_copy = 2131886219;
  public static int claw_file_title = 2131886220;
  public static int claw_history_title = 2131886221;
  public static int claw_new_chat = 2131886222;
  public static int claw_quality_case_more = 2131886223;
  public static int claw_quality_case_title = 2131886224;
  public static int claw_quick_prompt_title = 2131886225;
  public static int claw_quick_prompt_try = 2131886226;
  public static int claw_reactivate = 2131886227;
  public static int claw_reactivate_hint = 2131886228;
  public static int claw_session_delete = 2131886229;
  public static int claw_session_delete_desc = 2131886230;
  public static int claw_session_delete_success = 2131886231;
  public static int claw_session_delete_title = 2131886232;
  public static int claw_session_rename = 2131886233;
  public static int claw_session_rename_success = 2131886234;
  public static int claw_share_failed = 2131886235;
  public static int claw_upload_error_failed = 2131886236;
  public static int claw_upload_error_name_exists = 2131886237;
  /**
   * The prefabricated_word and preview fields lie outside the claw range, at 2131886861 to
   * 2131886863 and 2131886874 to 2131886877, just below the privacy run that starts at 2131886878.
   */
  public static int prefabricated_word_marketing = 2131886861;
  public static int prefabricated_word_social = 2131886862;
  public static int prefabricated_word_story = 2131886863;
  public static int preview_file_deleted = 2131886874;
  public static int preview_load_failed = 2131886875;
  public static int preview_title_default = 2131886876;
  public static int preview_unsupported_file = 2131886877;

  /** Strings of the login and profile errors, taken from R. */
  public static int login_account_error = R.string.login_account_error;
  /**
   * Unlike the literals above, these fields are assigned from R.string during class
   * initialization, so they start out equal to whatever R.string holds at that moment.
   */
  public static int login_code_expire = R.string.login_code_expire;
  public static int login_frequent = R.string.login_frequent;
  public static int login_email_domain_error = R.string.login_email_domain_error;
  public static int login_system_error = R.string.login_system_error;
  public static int login_exception = R.string.login_exception;
  public static int login_invite_code_error = R.string.login_invite_code_error;
  public static int login_under_review = R.string.login_under_review;
  /**
   * setting_username_limit and the two inspiration submission failures also take their values from
   * R.string, even though they are not login errors.
   */
  public static int setting_username_limit = R.string.setting_username_limit;
  public static int inspiration_submitted_failed_text = R.string.inspiration_submitted_failed_text;
  public static int inspiration_submitted_failed_image = R.string.inspiration_submitted_failed_image;
}
