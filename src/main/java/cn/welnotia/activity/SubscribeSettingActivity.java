/*
 * Shows and stores the user's live wallpaper subscription: an on/off switch plus an expandable
 * list whose first group sets an interval and whose second sets an order. Every change is read
 * from and written back as one JSON string under "subscribeSettingKey" through Gson and
 * KeyValueStore, then announced with a SubscribeSettingChangedEvent on the EventBus. The group
 * list is one static list that the activity, its adapter and SubscribeHelper all use, so selection
 * flags set by one show in the others. Turning the switch on either enables at once or first asks
 * LiveWallpaperService to set the wallpaper; a later WallpaperServiceGrantedEvent then finishes
 * the enable, or onResume reverts the switch.
 */
package cn.welnotia.activity;

import com.ai.aigc_avatars.wallpaper.cf_flutter_plugin.LiveWallpaperService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import base.data.subscribe.SubscribeSetting;

import platform.stats.core.report.EventReporter;
import app.common.base.BaseActivity;
import common.app.config.SubscribeOptionRepository;
import common.app.event.SubscribeSettingChangedEvent;
import common.app.event.WallpaperServiceGrantedEvent;
import common.app.model.SubscribeGroup;
import common.app.model.SubscribeOption;
import helper.WallpaperHelper;
import common.lib.core.util.GsonHolder;
import app.support.util.prefs.KeyValueStore;

import cn.welnotia.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SubscribeSettingActivity extends BaseActivity {

   /**
    * Shared helper instance; the adapter's initDefaults reaches applySelection through it.
    */
   public static final SubscribeHelper helper = new SubscribeHelper(null);
   /**
    * Both this and adapter are assigned in initViews, which onCreate runs before any listener can
    * fire.
    */
   public SwitchCompat switchView;
   public SubscribeListAdapter adapter;
   /**
    * Read once when the class loads and handed to every adapter, so options' selected flags and
    * each group's selectedName stay in this list across activity instances for the life of the
    * process.
    */
   public static final ArrayList<SubscribeGroup> groups = SubscribeOptionRepository.Companion.getInstance().getSubscribeGroups();
   // Set while the user is sent to pick the live wallpaper
   public boolean waitingForPermission;

   public SubscribeSettingActivity() {
      new LinkedHashMap();
   }

   /**
    * Runs on a user click, after CompoundButton has already toggled, so isChecked is the new
    * state. Turning on enables at once if the wallpaper is already active; otherwise it requests
    * the wallpaper with the current bitmap and sets waitingForPermission so onResume can undo the
    * switch. Programmatic setChecked calls elsewhere never reach this method, so they neither
    * report nor turn off.
    */
   public static final void onSwitchClick(SubscribeSettingActivity activity, View view) {
      SwitchCompat switcherView = activity.switchView;
      if(switcherView.isChecked()) {
         EventReporter.reportStrings("LivePaperSwitch", "TopicsSettings", "TurnOn", null, null);
         if(WallpaperHelper.INSTANCE.isEnabled()) {
            activity.enableLivePaper();
         } else {
            Bitmap bitmap = WallpaperHelper.INSTANCE.getWallpaperBitmap();
            LiveWallpaperService.requestSetWallpaper((android.app.Activity)activity, bitmap);
            // Nothing is stored yet; enabled is only written later by enableLivePaper.
            activity.waitingForPermission = true;
         }
      } else {
         EventReporter.reportStrings("LivePaperSwitch", "TopicsSettings", "TurnOff", null, null);
         switcherView = activity.switchView;
         Drawable drawable = ContextCompat.getDrawable((Context)activity, 2131231689);
         switcherView.setTrackDrawable(drawable);
         // turnOff flips only the enabled flag, so interval and order stay stored for the next
         // time the switch is turned on.
         helper.turnOff();
         EventBus.getDefault().post(new SubscribeSettingChangedEvent());
      }

   }

   // Intentionally empty; the switch is handled in onSwitchClick
   public static final void onSwitchCheckedChanged(CompoundButton button, boolean isChecked) {
   }

   /**
    * Handles a tap on an option: makes it the only selected one in its group, redraws so the group
    * subtitle shows the new name, then patches the stored setting. Group 0 writes the interval and
    * any other group writes the order; for example, a child with value 1 in group 1 stores order 1
    * and reports "Order", while any other value reports "Random". Returning true marks the click
    * as handled.
    */
   public static final boolean onChildClick(SubscribeSettingActivity activity, ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
      SubscribeListAdapter adapter = activity.adapter;
      SubscribeGroup groupItem = adapter.getGroups().get(groupPosition);
      SubscribeOption child = groupItem.getOptions().get(childPosition);
      Iterator<SubscribeOption> iterator = groupItem.getOptions().iterator();

      // Clearing every flag first keeps a single option selected in the tapped group.
      while(iterator.hasNext()) {
         iterator.next().setSelected(false);
      }

      child.setSelected(true);
      groupItem.setSelectedName(child.getName());
      BaseExpandableListAdapter adapter1 = activity.adapter;
      adapter1.notifyDataSetChanged();
      // The setting is re-read from storage rather than kept in memory, so the enabled flag
      // written by the switch survives this rewrite.
      String savedSetting = KeyValueStore.getInstance().getString("subscribeSettingKey");
      SubscribeSetting reconstructedSetting = GsonHolder.getGson().fromJson(savedSetting, SubscribeSetting.class);
      if(groupPosition == 0) {
         reconstructedSetting.setInterval(child.getValue());
         EventReporter.reportStrings("LivePaperInterval", "TopicsSettings", child.getName(), null, null);
      } else {
         reconstructedSetting.setOrder(child.getValue());
         String order = child.getValue() == 1L?"Order":"Random";
         EventReporter.reportStrings("LivePaperOrder", "TopicsSettings", order, null, null);
      }

      KeyValueStore.getInstance().putString("subscribeSettingKey", GsonHolder.getGson().toJson(reconstructedSetting));
      EventBus.getDefault().post(new SubscribeSettingChangedEvent());
      return true;
   }

   public static final ArrayList<SubscribeGroup> getGroups() {
      return groups;
   }

   /**
    * Delivered on the main thread because it touches views. It checks the switch without going
    * through onSwitchClick, then saves the enabled state the same way a click does when the
    * wallpaper is already active.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onGrantWallpaperService(WallpaperServiceGrantedEvent event) {
      // Any failure while enabling is swallowed
      try {
         this.switchView.setChecked(true);
         this.switchView.setTrackDrawable(ContextCompat.getDrawable((Context)this, 2131231690));
         this.enableLivePaper();
      } catch (Throwable e) {
      }
   }

   /**
    * Creating the adapter runs initDefaults, which writes a default setting when none is stored,
    * and only after that is the switch restored from storage. Listeners and the adapter are wired
    * last.
    */
   public final void initViews() {
      // 2131297852 (0x7f09063c) and 2131296636 (0x7f09017c) are ids of the other version's R: type 0x09
      // there, while this build pins ids at 0x7f0a....; the views are named here.
      View switchRoot = this.findViewById(R.id.switch_subscribe);
      this.switchView = (SwitchCompat)switchRoot;
      this.adapter = new SubscribeListAdapter();
      String subscribeSettingKey = KeyValueStore.getInstance().getString("subscribeSettingKey");
      SubscribeSetting subscribeSetting = GsonHolder.getGson().fromJson(subscribeSettingKey, SubscribeSetting.class);
      // With nothing parseable stored, the switch keeps the state and track it has from the
      // layout.
      if(subscribeSetting != null) {
         SwitchCompat switchCompat = this.switchView;
         switchCompat.setChecked(subscribeSetting.isEnabled());
         CompoundButton button = (CompoundButton)this.switchView;

         Drawable trackDrawable;
         if(button.isChecked()) {
            switchCompat = this.switchView;
            trackDrawable = ContextCompat.getDrawable((Context)this, 2131231690);
            switchCompat.setTrackDrawable(trackDrawable);
         } else {
            switchCompat = this.switchView;
            trackDrawable = ContextCompat.getDrawable((Context)this, 2131231689);
            switchCompat.setTrackDrawable(trackDrawable);
         }
      }

      CompoundButton checkedButton = (CompoundButton)this.switchView;
      // The change listener does nothing; the click listener below carries the logic, so the
      // setChecked calls in onResume and onGrantWallpaperService don't re-run it.
      checkedButton.setOnCheckedChangeListener(SubscribeSettingActivity::onSwitchCheckedChanged);
      View switchView = this.switchView;
      switchView.setOnClickListener(clickedView -> onSwitchClick(this, clickedView));
      View view = this.findViewById(R.id.elv_subscribe);
      ExpandableListView expandableListView = (ExpandableListView)view;
      SubscribeListAdapter adapter = this.adapter;
      expandableListView.setAdapter(adapter);
      expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> onChildClick(this, parent, v, groupPosition, childPosition, id));
   }

   /**
    * Persists enabled = true while keeping interval and order, and shows the checked track. It
    * then re-runs initDefaults so the list's selection marks match storage, redraws, and notifies
    * listeners.
    */
   public final void enableLivePaper() {
      String subscribeSettingKey = KeyValueStore.getInstance().getString("subscribeSettingKey");
      SubscribeSetting subscribeSetting = GsonHolder.getGson().fromJson(subscribeSettingKey, SubscribeSetting.class);
      subscribeSetting.setEnabled(true);
      KeyValueStore.getInstance().putString("subscribeSettingKey", GsonHolder.getGson().toJson(subscribeSetting));
      SwitchCompat switchView = this.switchView;
      Drawable track = ContextCompat.getDrawable((Context)this, 2131231690);
      switchView.setTrackDrawable(track);
      SubscribeListAdapter adapter = this.adapter;
      adapter.initDefaults();
      adapter = this.adapter;
      adapter.notifyDataSetChanged();
      EventBus.getDefault().post(new SubscribeSettingChangedEvent());
   }

   @Override
   public int getLayoutId() {
      // 2131492920 (0x7f0c0038): a layout of the other version's R (type 0x0c); this build's layouts are
      // type 0x0d (pinned), so the layout is named here.
      return R.layout.activity_subscribe_setting;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Registered before initViews and unregistered in onDestroy, so a grant event is handled
      // only while the activity exists.
      EventBus.getDefault().register(this);
      this.initViews();
      EventReporter.reportStrings("TopicsSettings", "TopicsPage", null, null, null);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

   @Override
   public void onResume() {
      super.onResume();
      // Reached on return from the wallpaper request. If the wallpaper is still not active, the
      // switch and its track go back to off; storage needs no undo because the click path wrote
      // nothing.
      if(this.waitingForPermission && !WallpaperHelper.INSTANCE.isEnabled()) {
         this.waitingForPermission = false;
         SwitchCompat switchCompat = this.switchView;
         switchCompat.setTrackDrawable(ContextCompat.getDrawable((Context)this, 2131231689));
         switchCompat = this.switchView;
         switchCompat.setChecked(false);
      }

   }

   /**
    * Works only on the stored setting and the groups passed in, so one shared instance serves
    * every caller; startActivity opens this screen.
    */
   public static final class SubscribeHelper {

      /**
       * Static forwarder to applySelection on the given instance.
       */
      public static final void applySelectionOf(SubscribeHelper subscribeHelper, SubscribeSetting setting, List<SubscribeGroup> groups) {
         subscribeHelper.applySelection(setting, groups);
      }

      /**
       * With nothing stored, saves the first option of group 0 as interval and of group 1 as
       * order, enabled; each falls back to 0 unless there are at least two groups. For example,
       * groups [[5,10],[1,2]] store interval 5, order 1 and enabled. With a stored value, it
       * forces enabled and lets applySelection mark and normalise the choices.
       */
      public final void loadSettings() {
         String current = KeyValueStore.getInstance().getString("subscribeSettingKey");
         if(current == null || current.length() == 0) {
            ArrayList<SubscribeGroup> allGroups = SubscribeSettingActivity.getGroups();
            long selectedWallpaper = allGroups.size() > 1 && !allGroups.get(0).getOptions().isEmpty()
                  ? allGroups.get(0).getOptions().get(0).getValue() : 0L;
            long selectedDraw = allGroups.size() > 1 && !allGroups.get(1).getOptions().isEmpty()
                  ? allGroups.get(1).getOptions().get(0).getValue() : 0L;

            SubscribeSetting newSettings = new SubscribeSetting(selectedWallpaper, selectedDraw, true);
            String settings = GsonHolder.getGson().toJson(newSettings);
            KeyValueStore.getInstance().putString("subscribeSettingKey", settings);
         } else {
            SubscribeSetting newSettings = GsonHolder.getGson().fromJson(current, SubscribeSetting.class);
            newSettings.setEnabled(true);
            this.applySelection(newSettings, SubscribeSettingActivity.getGroups());
         }
      }

      /**
       * Marks, in the given groups, the options whose values match the setting's interval (group
       * 0) and order (group 1), updates each group's selectedName, and stores the normalised pair
       * with the enabled flag unchanged. With no groups it stores interval and order 0.
       */
      public final void applySelection(SubscribeSetting setting, List<SubscribeGroup> groups) {
         if(groups.isEmpty()) {
            SubscribeSetting newSettings = new SubscribeSetting(0L, 0L, setting.isEnabled());
            String settingsJson = GsonHolder.getGson().toJson(newSettings);
            KeyValueStore.getInstance().putString("subscribeSettingKey", settingsJson);
         } else {
            long selectedDraw = 0L;
            long selectedWallpaper = 0L;
            if(!groups.get(0).getOptions().isEmpty()) {
               Iterator<SubscribeOption> wallpaperIterator = groups.get(0).getOptions().iterator();

               while(wallpaperIterator.hasNext()) {
                  SubscribeOption option = wallpaperIterator.next();
                  // If several options share the value, each is marked and the last one's name
                  // becomes selectedName.
                  if(option.getValue() == setting.getInterval()) {
                     option.setSelected(true);
                     groups.get(0).setSelectedName(option.getName());
                     selectedWallpaper = option.getValue();
                  }
               }

               // A zero here, whether from no match or from a matching option valued 0, falls back
               // to the first option. For example, a stored interval 7 against options valued 5
               // and 10 marks 5 and stores 5.
               if(0L == selectedWallpaper) {
                  groups.get(0).getOptions().get(0).setSelected(true);
                  groups.get(0).setSelectedName(groups.get(0).getOptions().get(0).getName());
                  selectedWallpaper = groups.get(0).getOptions().get(0).getValue();
               }
            }

            // The order is matched only when there is a group 1 with options. Otherwise 0 is
            // stored for it.
            if(groups.size() > 1 && !groups.get(1).getOptions().isEmpty()) {
               Iterator<SubscribeOption> drawIterator = groups.get(1).getOptions().iterator();

               while(drawIterator.hasNext()) {
                  SubscribeOption option = drawIterator.next();
                  if(option.getValue() == setting.getOrder()) {
                     option.setSelected(true);
                     groups.get(1).setSelectedName(option.getName());
                     selectedDraw = option.getValue();
                  }
               }

               // Same fallback as for group 0, applied to the order.
               if(0L == selectedDraw) {
                  groups.get(1).getOptions().get(0).setSelected(true);
                  groups.get(1).setSelectedName(groups.get(1).getOptions().get(0).getName());
                  selectedDraw = groups.get(1).getOptions().get(0).getValue();
               }
            }

            SubscribeSetting newSettings = new SubscribeSetting(selectedWallpaper, selectedDraw, setting.isEnabled());
            String settings = GsonHolder.getGson().toJson(newSettings);
            KeyValueStore.getInstance().putString("subscribeSettingKey", settings);
         }
      }

      /**
       * Storage is left untouched when nothing parseable is stored.
       */
      public final void turnOff() {
         String current = KeyValueStore.getInstance().getString("subscribeSettingKey");
         SubscribeSetting model = GsonHolder.getGson().fromJson(current, SubscribeSetting.class);
         if(model != null) {
            model.setEnabled(false);
            String modelJson = GsonHolder.getGson().toJson(model);
            KeyValueStore.getInstance().putString("subscribeSettingKey", modelJson);
         }

      }

      /**
       * Plain intent with no extras; the screen rebuilds its state from storage.
       */
      public final void startActivity(Context context) {
         Intent intent = new Intent(context, SubscribeSettingActivity.class);
         context.startActivity(intent);
      }

      public SubscribeHelper() {
      }

      /**
       * Used only by the static helper field, and behaves like the no-arg constructor.
       */
      public SubscribeHelper(DefaultConstructorMarker marker) {
         this();
      }

   }

   /**
    * Shows each group as a header and its options as child rows. It keeps no view state of its
    * own: titles, subtitles and selected looks are read from the SubscribeGroup and
    * SubscribeOption objects on each bind, so callers change those objects and then call
    * notifyDataSetChanged.
    */
   public static final class SubscribeListAdapter extends BaseExpandableListAdapter {

      public final List<SubscribeGroup> groups;


      @Override
      public SubscribeOption getChild(int groupPosition, int childPosition) {
         return this.groups.get(groupPosition).getOptions().get(childPosition);
      }

      @Override
      public boolean isChildSelectable(int groupPosition, int childPosition) {
         return true;
      }

      public final List<SubscribeGroup> getGroups() {
         return this.groups;
      }

      /**
       * Brings selection flags in line with storage. With nothing stored, it marks the first
       * option of each present group and saves them with enabled false, so the switch starts off;
       * with no groups at all it saves zeros. A stored setting goes to applySelection, which keeps
       * its enabled flag.
       */
      public final void initDefaults() {
         String settingJson = KeyValueStore.getInstance().getString("subscribeSettingKey");
         SubscribeSetting currentSetting = GsonHolder.getGson().fromJson(settingJson, SubscribeSetting.class);
         if(currentSetting == null) {
            long selectedDraw = 0L;
            long selectedWallpaper = 0L;
            if(this.groups.isEmpty()) {
               SubscribeSetting newSettings = new SubscribeSetting(0L, 0L, false);
               String settingsJson = GsonHolder.getGson().toJson(newSettings);
               KeyValueStore.getInstance().putString("subscribeSettingKey", settingsJson);
               return;
            }

            if(!this.groups.get(0).getOptions().isEmpty()) {
               SubscribeOption wallpaperChild = this.groups.get(0).getOptions().get(0);
               wallpaperChild.setSelected(true);
               this.getGroups().get(0).setSelectedName(wallpaperChild.getName());
               selectedWallpaper = wallpaperChild.getValue();
            }

            // Group 1 is optional; without options there, the order stays 0.
            if(this.groups.size() > 1 && !this.groups.get(1).getOptions().isEmpty()) {
               SubscribeOption drawChild = this.groups.get(1).getOptions().get(0);
               drawChild.setSelected(true);
               this.getGroups().get(1).setSelectedName(drawChild.getName());
               selectedDraw = drawChild.getValue();
            }

            SubscribeSetting defaultSettings = new SubscribeSetting(selectedWallpaper, selectedDraw, false);
            String defaultJson = GsonHolder.getGson().toJson(defaultSettings);
            KeyValueStore.getInstance().putString("subscribeSettingKey", defaultJson);
         } else {
            SubscribeHelper.applySelectionOf(SubscribeSettingActivity.helper, currentSetting, this.groups);
         }
      }

      @Override
      public SubscribeGroup getGroup(int groupPosition) {
         return this.groups.get(groupPosition);
      }

      @Override
      public long getChildId(int groupPosition, int childPosition) {
         return this.groups.get(groupPosition).getOptions().get(childPosition).getId();
      }

      @Override
      public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
         // A fresh row is inflated on every call. The title's selected state follows the option's
         // flag, so the layout can style the chosen option.
         View itemView = LayoutInflater.from(parent != null?parent.getContext():null).inflate(R.layout.item_subscribe_option, parent, false); // was 2131492953 (0x7f0c0059, other version's layout type)
         TextView titleView = (TextView)itemView.findViewById(R.id.tv_title);
         SubscribeOption childItem = this.groups.get(groupPosition).getOptions().get(childPosition);
         titleView.setText(childItem.getName());
         titleView.setSelected(childItem.isSelected());
         return itemView;
      }

      @Override
      public int getChildrenCount(int groupPosition) {
         return this.groups.get(groupPosition).getOptions().size();
      }

      @Override
      public int getGroupCount() {
         return this.groups.size();
      }

      @Override
      public long getGroupId(int groupPosition) {
         return this.groups.get(groupPosition).getId();
      }

      @Override
      public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
         View itemView = LayoutInflater.from(parent != null?parent.getContext():null).inflate(R.layout.item_subscribe_group, parent, false); // was 2131492954 (0x7f0c005a, other version's layout type)
         // 2131297912 / 2131297685 / 2131296364 (other version's id type 0x09) -> named ids.
         TextView titleView = (TextView)itemView.findViewById(R.id.tv_title);
         TextView subtitleView = (TextView)itemView.findViewById(R.id.tv_subtitle);
         ImageView iconView = (ImageView)itemView.findViewById(R.id.iv_arrow);
         SubscribeGroup groupItem = this.groups.get(groupPosition);
         titleView.setText(groupItem.getTitle());
         // The subtitle shows the group's current choice, which onChildClick and applySelection
         // keep up to date.
         subtitleView.setText(groupItem.getSelectedName());
         // The arrow image switches between two drawables depending on whether the group is
         // expanded.
         iconView.setImageResource(isExpanded?2131231128:2131231129);
         return itemView;
      }

      @Override
      public boolean hasStableIds() {
         return false;
      }

      /**
       * groups must be assigned before initDefaults, which reads and marks this.groups, so the
       * selection is in place before the list first asks for views.
       */
      public SubscribeListAdapter() {
         this.groups = SubscribeSettingActivity.getGroups();
         this.initDefaults();
      }
   }
}
