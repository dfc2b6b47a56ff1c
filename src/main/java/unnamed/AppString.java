/*
 * The fields are plain static ints, not final, so they are filled from R when the class is first
 * loaded. A Java switch cannot use them as case labels, and an assignment anywhere to one of them
 * changes what every later reader gets. The class is abstract and declares nothing to implement,
 * so it is only read through its static fields.
 */
package unnamed;

/**
 * String resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class AppString {
    /**
     * The two a_delete ids are paired: one holds the title text and one the hint text of the same
     * prompt.
     */
    public static int a_delete_hint = R.string.a_delete_hint;
    public static int a_delete_title = R.string.a_delete_title;
    public static int mine_ai_generated_tag = R.string.mine_ai_generated_tag;
    /**
     * The mine_claw_pass ids below keep their R names unchanged. Each value is whatever R holds
     * for that name in the build, so renaming a string resource breaks the assignment at compile
     * time rather than at run time.
     */
    public static int mine_claw_pass_credits_free = R.string.mine_claw_pass_credits_free;
    public static int mine_claw_pass_credits_purchased = R.string.mine_claw_pass_credits_purchased;
    public static int mine_claw_pass_credits_subscribed = R.string.mine_claw_pass_credits_subscribed;
    public static int mine_claw_pass_detail_title = R.string.mine_claw_pass_detail_title;
    public static int mine_claw_pass_empty_ledger_subtitle = R.string.mine_claw_pass_empty_ledger_subtitle;
    public static int mine_claw_pass_empty_ledger_title = R.string.mine_claw_pass_empty_ledger_title;
    /**
     * The hours, minutes-suffix and seconds-suffix ids are separate entries, so a duration built
     * from them takes one lookup per unit.
     */
    public static int mine_claw_pass_hours = R.string.mine_claw_pass_hours;
    public static int mine_claw_pass_minutes_suffix = R.string.mine_claw_pass_minutes_suffix;
    public static int mine_claw_pass_seconds_suffix = R.string.mine_claw_pass_seconds_suffix;
    public static int mine_claw_pass_tier_free = R.string.mine_claw_pass_tier_free;
    public static int mine_claw_pass_tier_trial = R.string.mine_claw_pass_tier_trial;
    public static int mine_claw_pass_tier_video_plan = R.string.mine_claw_pass_tier_video_plan;
    /**
     * The mine_feature ids form one flat list with one id per feature name. Adding a feature needs
     * both a string resource and a line here.
     */
    public static int mine_feature_auto2video = R.string.mine_feature_auto2video;
    public static int mine_feature_character2video = R.string.mine_feature_character2video;
    public static int mine_feature_clip_compose = R.string.mine_feature_clip_compose;
    public static int mine_feature_extend = R.string.mine_feature_extend;
    public static int mine_feature_face_swap = R.string.mine_feature_face_swap;
    public static int mine_feature_image2video = R.string.mine_feature_image2video;
    public static int mine_feature_image_edit = R.string.mine_feature_image_edit;
    public static int mine_feature_lip_sync = R.string.mine_feature_lip_sync;
    public static int mine_feature_music_video = R.string.mine_feature_music_video;
    public static int mine_feature_one_click = R.string.mine_feature_one_click;
    public static int mine_feature_reference2image = R.string.mine_feature_reference2image;
    public static int mine_feature_reference2video = R.string.mine_feature_reference2video;
    public static int mine_feature_remake = R.string.mine_feature_remake;
    public static int mine_feature_remix2video = R.string.mine_feature_remix2video;
    public static int mine_feature_templates = R.string.mine_feature_templates;
    public static int mine_feature_text2image = R.string.mine_feature_text2image;
    public static int mine_feature_text2video = R.string.mine_feature_text2video;
    public static int mine_feature_tts = R.string.mine_feature_tts;
    public static int mine_feature_upscale = R.string.mine_feature_upscale;
    public static int mine_feature_upscale_image = R.string.mine_feature_upscale_image;
    public static int mine_feature_video_edit = R.string.mine_feature_video_edit;
    public static int mine_member_details = R.string.mine_member_details;
    public static int mine_member_free_label = R.string.mine_member_free_label;
    public static int mine_member_subscribe = R.string.mine_member_subscribe;
    /**
     * The task ids cover four states: failed, processing, queueing and review. A state without an
     * id here has no text through this class.
     */
    public static int mine_task_failed = R.string.mine_task_failed;
    public static int mine_task_processing = R.string.mine_task_processing;
    public static int mine_task_queueing = R.string.mine_task_queueing;
    public static int mine_task_review = R.string.mine_task_review;
    /**
     * The fallback id is the last entry and is read on its own, separate from the member and task
     * groups.
     */
    public static int mine_user_fallback = R.string.mine_user_fallback;
}
