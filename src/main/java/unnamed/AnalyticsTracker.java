/*
 * Sends live-stream page views and element clicks to AnalyticsManager.INSTANCE. Each payload is a
 * map with a page or element name, plus character and voice fields that are added only when
 * non-empty. Instance methods run on the INSTANCE singleton, and static wrappers such as
 * trackStreamPage forward to it, passing null for fields they omit.
 */
package unnamed;

import com.brivetia.agent.feature.model.AvatarRole;
import com.brivetia.agent.feature.model.AvatarType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTracker {
    
    // 单例实例
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    
    // 追踪直播流页面浏览事件
    public final void trackStreamPageView() {
        AnalyticsManager.INSTANCE.trackEvent("page_view", Collections.singletonMap("page_name", "stream_page"));
    }
    
    // 追踪直播页面元素点击事件，空的角色名和音色名不上报
    public final void trackElementClick(String elementName, String characterName, String voiceName) {
        Map map = new HashMap();
        map.put("element_name", elementName);
        // Unlike trackLivePageView, null is accepted here and skipped like an empty string.
        if (characterName != null && !characterName.isEmpty()) {
            map.put("stream_character_name", characterName);
        }
        if (voiceName != null && !voiceName.isEmpty()) {
            map.put("choose_voice_name", voiceName);
        }
        Map mapWithCommonFields = map;
        AnalyticsManager.INSTANCE.trackEvent("stream_element_click", mapWithCommonFields);
    }
    
    // 追踪直播页面浏览事件
    public static void trackLivePageView(String characterType, String characterName) {
        // Null arguments throw NullPointerException here; empty strings are left out of the
        // payload.
        characterType.getClass();
        characterName.getClass();
        AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
        Map map = new HashMap();
        map.put("page_name", "live_page");
        if (!characterType.isEmpty()) {
            map.put("stream_character_type", characterType);
        }
        if (!characterName.isEmpty()) {
            map.put("stream_character_name", characterName);
        }
        Map mapWithCommonFields = map;
        analyticsManager.trackEvent("page_view", mapWithCommonFields);
    }
    
    // 追踪直播页面元素点击事件，掩码中标记的可选参数置为null
    public static void trackElementClick$default(AnalyticsTracker tracker, String elementName, String characterName, String voiceName, int mask, Object marker) {
        // Bit 2 clears characterName and bit 4 clears voiceName, while elementName is always
        // passed on; mask 6 sends the click with only element_name.
        if ((mask & 2) != 0) {
            characterName = null;
        }
        if ((mask & 4) != 0) {
            voiceName = null;
        }
        tracker.trackElementClick(elementName, characterName, voiceName);
    }
    
    // 获取角色标签
    public final String getRoleLabel(AvatarRole role) {
        // role must be non-null; either branch yields the empty string.
        if (role.getAvatarType() == AvatarType.USER) {
            return "";
        }
        return "";
    }

    // 调用处按静态方法使用：直播页浏览、元素点击与角色标签
    public static void trackStreamPage() {
        INSTANCE.trackStreamPageView();
    }

    public static void trackStreamElementClick(String elementName) {
        // trackElementClick drops null fields, so this event carries only element_name.
        INSTANCE.trackElementClick(elementName, null, null);
    }

    public static void trackStreamElementClick(String elementName, String characterName) {
        INSTANCE.trackElementClick(elementName, characterName, null);
    }

    public static String roleLabel(AvatarRole role) {
        return INSTANCE.getRoleLabel(role);
    }
}
