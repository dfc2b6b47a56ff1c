package com.brivetia.agent;

import android.content.Intent;
import android.net.Uri;

import com.brivetia.agent.feature.livechat.create.ui.activity.LiveAvatarDetailActivity;
import com.brivetia.base.core.util.FlowEventBus;

import java.util.Objects;

import unnamed.AppContextHolder;
import unnamed.ObjectEquality;
import unnamed.StringUtils;

public final class DeepLinkRouter {

  public static final DeepLinkRouter instance = new DeepLinkRouter();

  public final void handleIntent(Intent intent) {
    String section = null;
    Objects.toString(intent != null ? intent.getData() : null);
    if (intent != null) {
      Uri data = intent.getData();
      if (data != null) {
        // The section is the path part after "/pro-app/".
        String path = data.getPath();
        if (path != null) {
          String sectionPath = StringUtils.stripPrefix(path, "/pro-app");
          if (sectionPath != null) {
            section = StringUtils.stripPrefix(sectionPath, "/");
          }
        }
        // section stays null when there is no path, so neither branch matches and nothing
        // happens.
        if (ObjectEquality.areEqual(section, "tab")) {
          String target = data.getQueryParameter("target");
          // Target values other than these two are ignored.
          if (ObjectEquality.areEqual(target, "claw")) {
            FlowEventBus.INSTANCE.post("MAIN_TAB_CHANGED", MainTab.ClawTab.instance);
          } else if (ObjectEquality.areEqual(target, "vidu-s1")) {
            FlowEventBus.INSTANCE.post("MAIN_TAB_CHANGED", MainTab.LiveChatTab.instance);
          }
        } else if (ObjectEquality.areEqual(section, "avatar-detail")) {
          // The id is read from avatar_id, then avatarId, then the last path segment unless that
          // segment is the section name itself. An empty
          // string counts as blank, so no activity starts.
          String avatarId = data.getQueryParameter("avatar_id");
          if (avatarId == null) {
            avatarId = data.getQueryParameter("avatarId");
            if (avatarId == null) {
              avatarId = data.getLastPathSegment();
              if (avatarId == null || ObjectEquality.areEqual(avatarId, section)) {
                avatarId = "";
              }
            }
          }
          if (!StringUtils.isBlank(avatarId)) {
            LiveAvatarDetailActivity.Companion.start(AppContextHolder.instance.getContext(), avatarId);
          }
        }
      }
    }
  }
}
