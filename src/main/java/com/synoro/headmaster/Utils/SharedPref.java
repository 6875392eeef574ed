/*
 * Stores app settings in a private preferences file named "Headmaster MCQs Test". One preferences
 * object and one editor live in static fields and every setter reuses them, so a put is written
 * together with any other pending puts on the next commit. Getters return the supplied default
 * when a key is absent. The reminder time defaults to 20:00 with the reminder flag off.
 */
package com.synoro.headmaster.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
 public static SharedPreferences preferences;
 public static SharedPreferences.Editor editor;
 /**
  * Each construction replaces the static preferences and editor; getPreferences builds only the
  * first instance and returns that instance afterwards.
  */
 public SharedPref(Context context) {
  String ASC_LocalPref = "Headmaster MCQs Test";
  // Only this app can read the file.
  preferences = context.getSharedPreferences(ASC_LocalPref, Context.MODE_PRIVATE);
  editor = preferences.edit();
 }

 public static SharedPref instance;

 public static SharedPref getPreferences(Context context) {
  if (instance == null) {
   instance = new SharedPref(context);
  }
  return instance;
 }

 public void setEmpty() {
  // Removes every key in the file, not only the keys set through this class.
  editor.clear();
  editor.commit();
 }
 public void setBoolData(String key, boolean data) {
  // apply queues the write in the background, and the commit that follows writes to disk and waits
  // for it.
  editor.putBoolean(key, data);
  editor.apply();
  editor.commit();
 }

 public boolean getBoolData(String key, boolean data) {
  return preferences.getBoolean(key, data);

 }
 public void setReminderStatus(boolean data) {
  editor.putBoolean("reminderStatus", data);
  editor.commit();
 }

 public boolean getReminderStatus() {
  return preferences.getBoolean("reminderStatus", false);

 }

 public void set_hour(int data) {
  editor.putInt("hour", data);
  editor.commit();
 }

 public int get_hour() {
  return preferences.getInt("hour", 20);

 }
 public void set_min(int data) {
  editor.putInt("min", data);
  editor.commit();
 }

 public int get_min() {
  return preferences.getInt("min", 0);

 }

 public void setStringData(String key, String data) {
  editor.putString(key, data);
  editor.apply();
  editor.commit();
 }

 public String getStringData(String key, String data) {
  return preferences.getString(key, data);

 }

 public void setFloatData(String key, float data) {
  editor.putFloat(key, data);
  editor.apply();
  editor.commit();
 }

 public float getFloatData(String key, float data) {
  return preferences.getFloat(key, data);

 }

 public void setLongData(String key, long data) {
  editor.putLong(key, data);
  editor.apply();
  editor.commit();
 }

 public long getLongData(String key, long data) {
  return preferences.getLong(key, data);

 }

 public void setIntData(String key, int data) {
  editor.putInt(key, data);
  editor.apply();
  editor.commit();
 }

 public int getIntData(String key, int data) {
  return preferences.getInt(key, data);

 }
}
