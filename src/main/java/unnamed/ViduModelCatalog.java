/*
 * Builds the menu of generation modes, models and their settings as plain objects, with nothing
 * read from outside. buildGenerationConfig calls each mode builder; each mode builds its models,
 * and each model builds its setting lists from the shared helpers (duration, codec, transition,
 * aspect ratio, resolution, sample count, audio, schedule toggle). Each call returns new objects,
 * except the two duration settings kept in lazy fields, which are built once and then shared by
 * every multi-frame segment. Options are marked selected or flagged by comparing their list
 * position with the index arguments, so list order carries meaning.
 */
package unnamed;

import com.brivetia.agent.feature.model.AudioValue;
import com.brivetia.agent.feature.model.GenerationSetting;
import com.brivetia.agent.feature.model.ModeGroup;
import com.brivetia.agent.feature.model.ModelId;
import com.brivetia.agent.feature.model.MultiFrameSegment;
import com.brivetia.agent.feature.model.SelectionOption;
import com.brivetia.agent.feature.model.SelectionSetting;
import com.brivetia.agent.feature.model.SettingId;
import com.brivetia.agent.feature.model.SettingType;
import com.brivetia.agent.feature.model.TaskType;
import com.brivetia.agent.feature.model.ToggleSetting;
import com.brivetia.agent.feature.model.VideoGenerationConfig;
import com.brivetia.agent.feature.model.VideoGenerationMode;
import com.brivetia.agent.feature.model.VideoGenerationModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Triple;

public final class ViduModelCatalog {

    /**
     * Single shared instance; the static lazy initialisers and the option builders call helpers
     * through it rather than through this.
     */
    public static final ViduModelCatalog INSTANCE = new ViduModelCatalog();

    /**
     * Built on first access by buildDuration2To8Setting, then reused; a Kotlin lazy made this way
     * synchronises its first build, so concurrent first calls still get one instance.
     */
    public static final Lazy longDuration$delegate = LazyKt.lazy(ViduModelCatalog::buildDuration2To8Setting);

    /**
     * Same lazy caching for the 1 to 7 second setting, which is shared by the nine later
     * multi-frame segments.
     */
    public static final Lazy defaultDuration$delegate = LazyKt.lazy(ViduModelCatalog::buildDuration1To7Setting);

    /**
     * Video list order is character, image, then text modes; the second list holds the image
     * modes. Each call rebuilds every mode and model.
     */
    public final VideoGenerationConfig buildGenerationConfig() {
        return new VideoGenerationConfig(ListUtils.listOf(new VideoGenerationMode[]{buildCharacterToVideoMode(), buildImageToVideoMode(), buildTextToVideoMode()}), ListUtils.listOf(new VideoGenerationMode[]{buildCharacterToImageMode(), buildTextToImageMode()}), ModeGroup.VIDEO);
    }

    /**
     * Pairs the Q3 variant, which flags durations from "10" up, with the basic Q2 model.
     */
    public final VideoGenerationMode buildTextToVideoMode() {
        return new VideoGenerationMode(ResIds.mode_text_to_video, TaskType.TEXT2VIDEO, ResIds.mode_desc_text_to_video, ListUtils.listOf(new VideoGenerationModel[]{buildQ3ModelVariant(), buildQ2BasicModel()}), false);
    }

    /**
     * The Q3 model here has no aspect ratio setting, and the Q2 model has no duration setting of
     * its own but carries the multi-frame segments.
     */
    public final VideoGenerationMode buildImageToVideoMode() {
        return new VideoGenerationMode(ResIds.mode_image_to_video, TaskType.IMG2VIDEO, ResIds.mode_desc_image_to_video, ListUtils.listOf(new VideoGenerationModel[]{buildQ3VideoModel(), buildViduQ2Model()}), false);
    }

    /**
     * This mode and the character-to-image mode are the only ones built with the final boolean set
     * to true.
     */
    public final VideoGenerationMode buildCharacterToVideoMode() {
        int titleRes = ResIds.mode_character_to_video;
        TaskType taskType = TaskType.CHARACTER2VIDEO;
        return new VideoGenerationMode(titleRes, taskType, ResIds.mode_desc_character_to_video, ListUtils.listOf(new VideoGenerationModel[]{buildQ3Model(), buildQ2ExtendedModel()}), true);
    }

    /**
     * Both image modes list the same three models; Q3 Pro gets false for recommended through the
     * default path, while Q3 Fast is passed true.
     */
    public final VideoGenerationMode buildTextToImageMode() {
        return new VideoGenerationMode(ResIds.mode_text_to_image, TaskType.TEXT2IMAGE, ResIds.mode_desc_text_to_image, ListUtils.listOf(new VideoGenerationModel[]{buildQ3ProImageModel$default(this, false, 1, null), buildQ3FastImageModel(true), buildQ2ImageModel()}), false);
    }

    public final VideoGenerationMode buildCharacterToImageMode() {
        int titleRes = ResIds.mode_character_to_image;
        TaskType taskType = TaskType.REFERENCE2IMAGE;
        return new VideoGenerationMode(titleRes, taskType, ResIds.mode_desc_character_to_image, ListUtils.listOf(new VideoGenerationModel[]{buildQ3ProImageModel$default(this, false, 1, null), buildQ3FastImageModel(true), buildQ2ImageModel()}), true);
    }

    /**
     * Durations run "1" to "16"; index 7 selects "8" and indexes from 10 set the flag, so "11" to
     * "16" are flagged.
     */
    public final VideoGenerationModel buildQ3Model() {
        ModelId modelId = ModelId.VIDU_Q3;
        int nameRes = ResIds.model_name_vidu_q3;
        int descRes = ResIds.model_desc_vidu_q3;
        int iconRes = IconResIds.c_ic_model_q3;
        ArrayList durations = new ArrayList();
        // Builds the strings "1" to "16", all of which parseDurationSeconds maps to their own
        // label.
        for (int i = 1; i <= 16; i++) {
            durations.add(String.valueOf(i));
        }
        // Settings are ordered duration, codec, transition, aspect ratio, sample count; a sample
        // count of 1 flags every count above one.
        return new VideoGenerationModel(modelId, nameRes, descRes, iconRes, ListUtils.listOf(new SelectionSetting[]{buildDurationSetting(durations, 7, 10), buildCodecSetting(), buildTransitionSetting(ListUtils.listOf(new String[]{"speed", "pro"}), 1, -1), buildAspectRatioSetting(ListUtils.listOf(new String[]{"16:9", "9:16", "1:1", "4:3", "3:4"}), 1), buildSampleCountSetting(1)}), true, 7, "", java.util.Collections.emptyList(), null);
    }

    /**
     * Same as buildQ3Model except the duration flag starts at index 9, so "10" to "16" are
     * flagged.
     */
    public final VideoGenerationModel buildQ3ModelVariant() {
        ModelId modelId = ModelId.VIDU_Q3;
        int nameRes = ResIds.model_name_vidu_q3;
        int descRes = ResIds.model_desc_vidu_q3;
        int iconRes = IconResIds.c_ic_model_q3;
        ArrayList durations = new ArrayList();
        for (int i = 1; i <= 16; i++) {
            durations.add(String.valueOf(i));
        }
        return new VideoGenerationModel(modelId, nameRes, descRes, iconRes, ListUtils.listOf(new SelectionSetting[]{buildDurationSetting(durations, 7, 9), buildCodecSetting(), buildTransitionSetting(ListUtils.listOf(new String[]{"speed", "pro"}), 1, -1), buildAspectRatioSetting(ListUtils.listOf(new String[]{"16:9", "9:16", "1:1", "4:3", "3:4"}), 1), buildSampleCountSetting(1)}), true, 7, "", java.util.Collections.emptyList(), null);
    }

    /**
     * Same durations as buildQ3Model, but the list has no aspect ratio setting and the int
     * argument is 2 instead of 7.
     */
    public final VideoGenerationModel buildQ3VideoModel() {
        ModelId modelId = ModelId.VIDU_Q3;
        int nameRes = ResIds.model_name_vidu_q3;
        int descRes = ResIds.model_desc_vidu_q3;
        int iconRes = IconResIds.c_ic_model_q3;
        ArrayList durations = new ArrayList();
        for (int i = 1; i <= 16; i++) {
            durations.add(String.valueOf(i));
        }
        return new VideoGenerationModel(modelId, nameRes, descRes, iconRes, ListUtils.listOf(new SelectionSetting[]{buildDurationSetting(durations, 7, 10), buildCodecSetting(), buildTransitionSetting(ListUtils.listOf(new String[]{"speed", "pro"}), 1, -1), buildSampleCountSetting(1)}), true, 2, "", java.util.Collections.emptyList(), null);
    }

    // Applies the Kotlin default argument when bit 1 of the mask is set.
    public static VideoGenerationModel buildQ3ProImageModel$default(ViduModelCatalog catalog, boolean recommended, int defaultsMask, Object unused) {
        // Every shown caller passes mask 1, so the recommended argument is ignored and false is
        // used.
        return catalog.buildQ3ProImageModel((defaultsMask & 1) != 0 ? false : recommended);
    }

    /**
     * Shares buildImageSettings with the Q3 Fast model; each call builds its own list.
     */
    public final VideoGenerationModel buildQ3ProImageModel(boolean recommended) {
        ModelId modelId = ModelId.VIDU_IMAGE_Q3_PRO;
        int nameRes = ResIds.model_name_vidu_q3_pro;
        int descRes = ResIds.model_desc_vidu_q3_pro;
        int iconRes = IconResIds.c_ic_model_image_q3;
        return new VideoGenerationModel(modelId, nameRes, descRes, iconRes, buildImageSettings(), recommended, 7, "", java.util.Collections.emptyList(), null);
    }

    public final VideoGenerationModel buildQ3FastImageModel(boolean recommended) {
        ModelId modelId = ModelId.VIDU_IMAGE_Q3_FAST;
        int nameRes = ResIds.model_name_vidu_q3_fast;
        int descRes = ResIds.model_desc_vidu_q3_fast;
        int iconRes = IconResIds.c_ic_model_image_q3;
        return new VideoGenerationModel(modelId, nameRes, descRes, iconRes, buildImageSettings(), recommended, 7, "", java.util.Collections.emptyList(), null);
    }

    /**
     * Unlike the other Q2 models, the transition call passes lockedIndex 1, so "pro" is both
     * selected and flagged.
     */
    public final VideoGenerationModel buildViduQ2Model() {
        ModelId modelId = ModelId.VIDU_Q2;
        int nameRes = ResIds.model_name_vidu_q2;
        int descRes = ResIds.model_desc_vidu_q2;
        int iconRes = IconResIds.c_ic_model_q2;
        // The schedule toggle is listed among the selection settings, which is why the array type
        // here is the wider GenerationSetting.
        return new VideoGenerationModel(modelId, nameRes, descRes, iconRes, ListUtils.listOf(new GenerationSetting[]{buildCodecSetting(), buildTransitionSetting(ListUtils.listOf(new String[]{"speed", "pro"}), 1, 1), buildSampleCountSetting(1), buildScheduleModeToggle()}), false, 10, "", java.util.Collections.emptyList(), buildMultiFrameSegments());
    }

    /**
     * The auto aspect option used by this model comes only from buildQ2ImageSettings.
     */
    public final VideoGenerationModel buildQ2ImageModel() {
        return new VideoGenerationModel(ModelId.VIDU_Q2, ResIds.model_name_vidu_q2, ResIds.model_desc_vidu_q2, IconResIds.c_ic_model_q2, buildQ2ImageSettings(), false, 7, "", java.util.Collections.emptyList(), null);
    }

    /**
     * Durations "2" to "8": index 3 selects "5", and indexes from 4 flag "6", "7" and "8".
     */
    public final VideoGenerationModel buildQ2BasicModel() {
        List durations = ListUtils.listOf(new String[]{"2", "3", "4", "5", "6", "7", "8"});
        ModelId modelId = ModelId.VIDU_Q2;
        int nameRes = ResIds.model_name_vidu_q2;
        int descRes = ResIds.model_desc_vidu_q2;
        int iconRes = IconResIds.c_ic_model_q2;
        return new VideoGenerationModel(modelId, nameRes, descRes, iconRes, ListUtils.listOf(new GenerationSetting[]{buildDurationSetting(durations, 3, 5), buildCodecSetting(), buildAspectRatioSetting(ListUtils.listOf(new String[]{"16:9", "9:16", "1:1", "4:3", "3:4"}), 1), buildSampleCountSetting(1), buildScheduleModeToggle()}), false, 7, "", java.util.Collections.emptyList(), null);
    }

    /**
     * With both indexes at 3, "5" is selected and also flagged, along with "6", "7" and "8"; this
     * is the only model that adds the audio setting.
     */
    public final VideoGenerationModel buildQ2ExtendedModel() {
        List durations = ListUtils.listOf(new String[]{"2", "3", "4", "5", "6", "7", "8"});
        ModelId modelId = ModelId.VIDU_Q2;
        int nameRes = ResIds.model_name_vidu_q2;
        int descRes = ResIds.model_desc_vidu_q2;
        int iconRes = IconResIds.c_ic_model_q2;
        return new VideoGenerationModel(modelId, nameRes, descRes, iconRes, ListUtils.listOf(new GenerationSetting[]{buildDurationSetting(durations, 3, 4), buildAudioSetting(), buildCodecSetting(), buildAspectRatioSetting(ListUtils.listOf(new String[]{"16:9", "9:16", "1:1", "4:3", "3:4"}), 1), buildSampleCountSetting(1), buildScheduleModeToggle()}), false, 7, "", java.util.Collections.emptyList(), null);
    }

    // The first segment uses the 2-8 s durations, the following ones the 1-7 s durations.
    public final List<MultiFrameSegment> buildMultiFrameSegments() {
        // Ten segments in all: one with the 2 to 8 setting and nine holding the same cached 1 to 7
        // instance; only the first gets true as the last argument.
        return ListUtils.listOf(new MultiFrameSegment[]{new MultiFrameSegment(null, "", getLongDurationSetting(), true), new MultiFrameSegment(null, "", getDefaultDurationSetting(), false), new MultiFrameSegment(null, "", getDefaultDurationSetting(), false), new MultiFrameSegment(null, "", getDefaultDurationSetting(), false), new MultiFrameSegment(null, "", getDefaultDurationSetting(), false), new MultiFrameSegment(null, "", getDefaultDurationSetting(), false), new MultiFrameSegment(null, "", getDefaultDurationSetting(), false), new MultiFrameSegment(null, "", getDefaultDurationSetting(), false), new MultiFrameSegment(null, "", getDefaultDurationSetting(), false), new MultiFrameSegment(null, "", getDefaultDurationSetting(), false)});
    }

    /**
     * Built off by default; "nopeak" and "normal" are the two values passed for the toggle's
     * states.
     */
    public final ToggleSetting buildScheduleModeToggle() {
        return new ToggleSetting(SettingId.SCHEDULE_MODE, ResIds.setting_schedule_mode, SettingType.SWITCH, Integer.valueOf(ResIds.setting_schedule_mode_desc), false, "nopeak", "normal", null, null);
    }

    /**
     * An empty list gives a setting with no options. If selectedIndex is outside the list nothing
     * is selected; if lockedFromIndex is 0 or less every option is flagged.
     */
    public final SelectionSetting buildDurationSetting(List<String> options, int selectedIndex, int lockedFromIndex) {
        ArrayList arrayList = new ArrayList();
        int index = 0;
        for (String value : options) {
            // Labels come from parseDurationSeconds, so a value it does not know shows the
            // setting's title label instead.
            arrayList.add(new SelectionOption(value, INSTANCE.parseDurationSeconds(value), index == selectedIndex, null, index >= lockedFromIndex, true));
            index++;
        }
        return new SelectionSetting(SettingId.DURATION, ResIds.setting_duration, SettingType.SELECT, arrayList);
    }

    // Returns the label resource for a duration value.
    public final int parseDurationSeconds(String value) {
        // The hash picks a case and equals then confirms it, because different strings can share a
        // hash; for example "10" hashes to 49 * 31 + 48 = 1567. A null value throws here.
        switch (value.hashCode()) {
            case 49:
                if (value.equals("1")) {
                    return ResIds.val_1s;
                }
                break;
            case 50:
                if (value.equals("2")) {
                    return ResIds.val_2s;
                }
                break;
            case 51:
                if (value.equals("3")) {
                    return ResIds.val_3s;
                }
                break;
            case 52:
                if (value.equals("4")) {
                    return ResIds.val_4s;
                }
                break;
            case 53:
                if (value.equals("5")) {
                    return ResIds.val_5s;
                }
                break;
            case 54:
                if (value.equals("6")) {
                    return ResIds.val_6s;
                }
                break;
            case 55:
                if (value.equals("7")) {
                    return ResIds.val_7s;
                }
                break;
            case 56:
                if (value.equals("8")) {
                    return ResIds.val_8s;
                }
                break;
            case 57:
                if (value.equals("9")) {
                    return ResIds.val_9s;
                }
                break;
            // The two-digit cases run from "10" to "16", one higher in hash for each step in the
            // last digit.
            case 1567:
                if (value.equals("10")) {
                    return ResIds.val_10s;
                }
                break;
            case 1568:
                if (value.equals("11")) {
                    return ResIds.val_11s;
                }
                break;
            case 1569:
                if (value.equals("12")) {
                    return ResIds.val_12s;
                }
                break;
            case 1570:
                if (value.equals("13")) {
                    return ResIds.val_13s;
                }
                break;
            case 1571:
                if (value.equals("14")) {
                    return ResIds.val_14s;
                }
                break;
            case 1572:
                if (value.equals("15")) {
                    return ResIds.val_15s;
                }
                break;
            case 1573:
                if (value.equals("16")) {
                    return ResIds.val_16s;
                }
                break;
            // "auto" is handled although no duration list built in this class contains it.
            case 3005871:
                if (value.equals("auto")) {
                    return ResIds.val_auto;
                }
                break;
        }
        // Unmatched values, such as "0" or "17", fall through to the duration setting's own title
        // label.
        return ResIds.setting_duration;
    }

    /**
     * The first call triggers buildDuration1To7Setting; later calls return the same object.
     */
    public final SelectionSetting getDefaultDuration() {
        return (SelectionSetting) defaultDuration$delegate.getValue();
    }

    /**
     * Plain pass-through kept alongside getDefaultDuration; both return the cached instance.
     */
    public final SelectionSetting getDefaultDurationSetting() {
        return getDefaultDuration();
    }

    public final SelectionSetting getLongDuration() {
        return (SelectionSetting) longDuration$delegate.getValue();
    }

    public final SelectionSetting getLongDurationSetting() {
        return getLongDuration();
    }

    /**
     * Index 4 selects "5"; indexes from 5 flag "6" and "7".
     */
    public static SelectionSetting buildDuration1To7Setting() {
        return INSTANCE.buildDurationSetting(ListUtils.listOf(new String[]{"1", "2", "3", "4", "5", "6", "7"}), 4, 5);
    }

    /**
     * Index 3 selects "5"; indexes from 4 flag "6", "7" and "8".
     */
    public static SelectionSetting buildDuration2To8Setting() {
        return INSTANCE.buildDurationSetting(ListUtils.listOf(new String[]{"2", "3", "4", "5", "6", "7", "8"}), 3, 4);
    }

    /**
     * The fixed order matters: "h265" is the only selected option, and the two "_pro" codecs are
     * the only ones flagged.
     */
    public final SelectionSetting buildCodecSetting() {
        return new SelectionSetting(SettingId.CODEC, ResIds.setting_codec, SettingType.SELECT, ListUtils.listOf(new SelectionOption[]{new SelectionOption("h265", ResIds.codec_h265, true, null, false, true), new SelectionOption("h264", ResIds.codec_h264, false, null, false, true), new SelectionOption("h265_pro", ResIds.codec_h265_pro, false, null, true, true), new SelectionOption("h264_pro", ResIds.codec_h264_pro, false, null, true, true)}));
    }

    /**
     * Entries are value, label and selected; only the NONE entry starts selected, and no entry is
     * flagged.
     */
    public final SelectionSetting buildAudioSetting() {
        SettingId settingId = SettingId.AUDIO;
        int titleRes = ResIds.setting_audio;
        List entries = ListUtils.listOf(new Triple[]{new Triple(AudioValue.NONE.getValue(), Integer.valueOf(ResIds.val_audio_none), Boolean.TRUE), new Triple(AudioValue.SFX.getValue(), Integer.valueOf(ResIds.val_audio_sfx), Boolean.FALSE), new Triple(AudioValue.ALL.getValue(), Integer.valueOf(ResIds.val_audio_all), Boolean.FALSE)});
        ArrayList arrayList = new ArrayList();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Triple triple = (Triple) it.next();
            // The casts rely on each entry holding a String, a Number and a Boolean in that order.
            arrayList.add(new SelectionOption((String) triple.getFirst(), ((Number) triple.getSecond()).intValue(), ((Boolean) triple.getThird()).booleanValue(), null, false, true));
        }
        return new SelectionSetting(settingId, titleRes, SettingType.SELECT, arrayList);
    }

    /**
     * Label and icon are looked up separately. An unknown ratio gets the setting title as its
     * label and a null icon; a null value throws at the switch.
     */
    public final SelectionSetting buildAspectRatioSetting(List<String> options, final int selectedIndex) {
        ArrayList arrayList = new ArrayList();
        int index = 0;
        for (String value : options) {
            int labelRes;
            switch (value) {
                case "1:1":
                    labelRes = ResIds.val_1_1;
                    break;
                case "3:4":
                    labelRes = ResIds.val_3_4;
                    break;
                case "4:3":
                    labelRes = ResIds.val_4_3;
                    break;
                case "16:9":
                    labelRes = ResIds.val_16_9;
                    break;
                case "9:16":
                    labelRes = ResIds.val_9_16;
                    break;
                case "auto":
                    labelRes = ResIds.val_intelligent;
                    break;
                default:
                    labelRes = ResIds.setting_aspect_ratio;
                    break;
            }
            Integer iconRes = null;
            // There is no default branch here, so any value not listed keeps iconRes null.
            switch (value) {
                case "1:1":
                    iconRes = Integer.valueOf(IconResIds.c_ic_aspect_1_1);
                    break;
                case "3:4":
                    iconRes = Integer.valueOf(IconResIds.c_ic_aspect_3_4);
                    break;
                case "4:3":
                    iconRes = Integer.valueOf(IconResIds.c_ic_aspect_4_3);
                    break;
                case "16:9":
                    iconRes = Integer.valueOf(IconResIds.c_ic_aspect_16_9);
                    break;
                case "9:16":
                    iconRes = Integer.valueOf(IconResIds.c_ic_aspect_9_16);
                    break;
                case "auto":
                    iconRes = Integer.valueOf(IconResIds.c_ic_aspect_intelligent);
                    break;
            }
            // No ratio is ever flagged; only the option at selectedIndex is selected, so with
            // index 1 in the five-ratio list "9:16" is chosen.
            arrayList.add(new SelectionOption(value, labelRes, index == selectedIndex, iconRes, false, true));
            index++;
        }
        return new SelectionSetting(SettingId.ASPECT_RATIO, ResIds.setting_aspect_ratio, SettingType.SELECT, arrayList);
    }

    /**
     * Passing Integer.MAX_VALUE leaves every sample count unflagged, since the highest index is 3.
     */
    public final List buildImageSettings() {
        return ListUtils.listOf(new SelectionSetting[]{buildResolutionSetting(ListUtils.listOf(new String[]{"1080p", "2k", "4k"})), buildAspectRatioSetting(ListUtils.listOf(new String[]{"16:9", "9:16", "1:1", "4:3", "3:4"}), 1), buildSampleCountSetting(Integer.MAX_VALUE)});
    }

    /**
     * "auto" is placed first, so index 2 still selects "9:16", the same ratio that index 1 picks
     * in buildImageSettings.
     */
    public final List buildQ2ImageSettings() {
        return ListUtils.listOf(new SelectionSetting[]{buildResolutionSetting(ListUtils.listOf(new String[]{"1080p", "2k", "4k"})), buildAspectRatioSetting(ListUtils.listOf(new String[]{"auto", "16:9", "9:16", "1:1", "4:3", "3:4"}), 2), buildSampleCountSetting(Integer.MAX_VALUE)});
    }

    /**
     * The first option is always the selected one, so with the lists used here "1080p" is chosen;
     * no option is flagged.
     */
    public final SelectionSetting buildResolutionSetting(List<String> options) {
        ArrayList arrayList = new ArrayList();
        int index = 0;
        for (String value : options) {
            int labelRes;
            switch (value) {
                case "2k":
                    labelRes = ResIds.val_2k;
                    break;
                case "4k":
                    labelRes = ResIds.val_4k;
                    break;
                case "512":
                    labelRes = ResIds.val_512;
                    break;
                case "720p":
                    labelRes = ResIds.val_720p;
                    break;
                case "1080p":
                    labelRes = ResIds.val_1080p;
                    break;
                default:
                    // Values outside the five known resolutions get the setting's title label.
                    labelRes = ResIds.setting_resolution;
                    break;
            }
            arrayList.add(new SelectionOption(value, labelRes, index == 0, null, false, true));
            index++;
        }
        return new SelectionSetting(SettingId.RESOLUTION, ResIds.setting_resolution, SettingType.SELECT, arrayList);
    }

    /**
     * The four counts are fixed; unlockedCount flags each index at or above it, so 1 flags "2",
     * "3" and "4".
     */
    public final SelectionSetting buildSampleCountSetting(int unlockedCount) {
        List counts = ListUtils.listOf(new String[]{"1", "2", "3", "4"});
        ArrayList arrayList = new ArrayList();
        int index = 0;
        for (Object item : counts) {
            String value = (String) item;
            int labelRes;
            switch (value) {
                case "1":
                    labelRes = ResIds.val_1;
                    break;
                case "2":
                    labelRes = ResIds.val_2;
                    break;
                case "3":
                    labelRes = ResIds.val_3;
                    break;
                case "4":
                    labelRes = ResIds.val_4;
                    break;
                default:
                    labelRes = ResIds.setting_sample_count;
                    break;
            }
            // Count "1" at index 0 is always selected.
            arrayList.add(new SelectionOption(value, labelRes, index == 0, null, index >= unlockedCount, true));
            index++;
        }
        return new SelectionSetting(SettingId.SAMPLE_COUNT, ResIds.setting_sample_count, SettingType.SELECT, arrayList);
    }

    /**
     * A lockedIndex of -1 matches no position, so nothing is flagged; any value other than "speed"
     * gets the pro label.
     */
    public final SelectionSetting buildTransitionSetting(List<String> options, final int selectedIndex, final int lockedIndex) {
        ArrayList arrayList = new ArrayList();
        int index = 0;
        for (String value : options) {
            int labelRes = "speed".equals(value) ? ResIds.val_generate_mode_speed
                    : "pro".equals(value) ? ResIds.val_generate_mode_pro
                    : ResIds.val_generate_mode_pro;
            // Unlike the duration setting, only the single position equal to lockedIndex is
            // flagged, not every index after it.
            arrayList.add(new SelectionOption(value, labelRes, index == selectedIndex, null, index == lockedIndex, true));
            index++;
        }
        return new SelectionSetting(SettingId.TRANSITION, ResIds.setting_creation_mode, SettingType.SELECT, arrayList);
    }

    // Applies the Kotlin default arguments selected by the bit mask.
    public static SelectionSetting buildTransitionSetting$default(ViduModelCatalog catalog, List options, int selectedIndex, int lockedIndex, int defaultsMask, Object unused) {
        // Bit 2 stands for the second parameter, so the selected index falls back to 1, which is
        // "pro" in the lists used here.
        if ((defaultsMask & 2) != 0) {
            selectedIndex = 1;
        }
        // Bit 4 stands for the third parameter; -1 matches no index, so nothing is flagged.
        if ((defaultsMask & 4) != 0) {
            lockedIndex = -1;
        }
        return catalog.buildTransitionSetting(options, selectedIndex, lockedIndex);
    }
}
