package unnamed;

/**
 * Android string resource IDs. Each value must match the generated resource table, because
 * changing a number makes code load a different string. The fields are not final, so code could
 * still reassign them.
 */
public abstract class StringResourceIds {
    /**
     * The claw_ entries run consecutively, in alphabetical order, from 2131886190 to 2131886237.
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
     * The IDs jump here and are not contiguous, so never compute one ID by offsetting from
     * another.
     */
    public static int prefabricated_word_marketing = 2131886861;
    public static int prefabricated_word_social = 2131886862;
    public static int prefabricated_word_story = 2131886863;
    /**
     * There is another gap after 2131886863.
     */
    public static int preview_file_deleted = 2131886874;
    public static int preview_load_failed = 2131886875;
    public static int preview_title_default = 2131886876;
    public static int preview_unsupported_file = 2131886877;
}
