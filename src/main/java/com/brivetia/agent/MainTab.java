/*
 * Defines the app's main tabs as singleton subclasses, each with a route, a title and an icon
 * resource. Companion.fromRoute turns a route string back into its tab. CreationTab is the
 * fallback. The titles of LiveChatTab, CreationTab and MineTab are computed when their instance is
 * first created. CreationTab and MineTab read app string resources at that point, so
 * AppContextHolder must already hold a context.
 */
package com.brivetia.agent;

import unnamed.AppContextHolder;
import unnamed.BaseMarkerB;
import unnamed.DrawableIds;
import unnamed.LiveChatStrings;
import unnamed.ObjectEquality;
import unnamed.StringResourceIds;

public abstract class MainTab {

  public static final Companion Companion = new Companion((BaseMarkerB) null);
  public static final int tabCount = 8;
  public final int iconRes;
  public final String route;
  public final String title;

  /**
   * The marker argument is ignored; it only selects this overload.
   */
  public MainTab(String route, String title, int iconRes, BaseMarkerB marker) {
    this(route, title, iconRes);
  }

  public final int getIconRes() {
    return this.iconRes;
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getRoute() {
    return this.route;
  }

  public MainTab(String route, String title, int iconRes) {
    this.route = route;
    this.title = title;
    this.iconRes = iconRes;
  }

  public static final class ClawTab extends MainTab {

    public static final ClawTab instance = new ClawTab();

    public ClawTab() {
      // This title is a fixed literal, so it is not localized like the resource-based titles.
      super("claw", "ViduClaw", DrawableIds.ic_tab_claw, (BaseMarkerB) null);
    }
  }

  public static final class LiveChatTab extends MainTab {

    public static final LiveChatTab instance = new LiveChatTab();

    public LiveChatTab() {
      // getTabTitle is called once, when the singleton is built, so later changes are not picked
      // up.
      super("livechat", LiveChatStrings.getTabTitle(), DrawableIds.ic_tab_live, (BaseMarkerB) null);
    }
  }

  public static final class CreationTab extends MainTab {

    public static final CreationTab instance = new CreationTab();

    public CreationTab() {
      // Reads the string through AppContextHolder during class initialization.
      super("creation", AppContextHolder.instance.getContext().getString(StringResourceIds.common_creation), DrawableIds.ic_tab_creation, (BaseMarkerB) null);
    }
  }

  public static final class MineTab extends MainTab {

    public static final MineTab instance = new MineTab();

    public MineTab() {
      super("mine", AppContextHolder.instance.getContext().getString(StringResourceIds.common_mine), DrawableIds.ic_tab_profile, (BaseMarkerB) null);
    }
  }

  public static final class Companion {

    public Companion() {
    }

    /**
     * Routes are checked in the order claw, livechat, mine. For example, "mine" gives MineTab,
     * while "creation", null or an unknown route all give CreationTab.
     */
    public final MainTab fromRoute(String route) {
      if (ObjectEquality.areEqual(route, ClawTab.instance.getRoute())) {
        return ClawTab.instance;
      }
      if (ObjectEquality.areEqual(route, LiveChatTab.instance.getRoute())) {
        return LiveChatTab.instance;
      }
      if (ObjectEquality.areEqual(route, MineTab.instance.getRoute())) {
        return MineTab.instance;
      }
      return CreationTab.instance;
    }

    /**
     * The marker is ignored.
     */
    public Companion(BaseMarkerB marker) {
      this();
    }
  }
}
