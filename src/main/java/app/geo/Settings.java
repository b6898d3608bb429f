/*
 * Stores the current and home place, favorites, hidden row ids, string settings and integer
 * reminder values in the "zmanim" shared preferences. Every accessor goes through getPrefs, whose
 * first call in a process may seed home and favorites through initPreferences. A place is kept as
 * a tab-separated row of at least nine fields, and favorites are such rows joined by newlines.
 * Saving the place or settings triggers ChangeNotifier after apply, but saveFavorites does not.
 * The file also holds line-reading helpers that close their reader and attach close failures to
 * the pending exception as suppressed, plus an integer clamp.
 */
package app.geo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import compat.ApiLevel;
import io.LineSequence;
import reflect.SuppressedMethod;
import sequences.OnceSequence;
import text.StringUtils;
import util.ArrayCollection;
import util.CollectionUtils;
import util.EmptySets;
import util.Iterables;
import util.MapSizes;

/**
 * Reads and writes the app's settings, places and favorites in shared
 * preferences, and a few stream and number helpers.
 */
public abstract class Settings {
  /** String settings and reminder minutes share row ids as keys, so each kind has its own prefix. */
  public static final String SETTING_PREFIX = "setting.";
  public static final String REMINDER_PREFIX = "reminder.";

  public final static Place getPlace(Context c) {
    // A missing or unparsable current place falls back to the home place, and that in turn falls
    // back to NEW_YORK, so the result is never null.
    Place place = parsePlace(getPrefs(c).getString("place", null));
    return place != null ? place : getHomePlace(c);
  }

  public final static Place getHomePlace(Context c) {
    Place place = parsePlace(getPrefs(c).getString("home", null));
    return place != null ? place : Place.NEW_YORK;
  }

  public final static void savePlace(Context c, Place place) {
    getPrefs(c).edit().putString("place", place.toTsvRow()).apply();
    ChangeNotifier.notifyChanged(c);
  }

  /** Parses a stored place row; null when it is missing or malformed. */
  public final static Place parsePlace(String row) {
    Place place = null;
    if (row != null && row.length() != 0) {
      // A row with fewer than nine tab-separated fields is rejected before any parsing, and fields
      // past index 8 are ignored. A bad number in field 0, 4, 5 or 7 is caught below, leaving
      // place null.
      List fields = StringUtils.split(row, new char[]{'\t'});
      if (fields.size() < 9)
        return null;
      try {
        place = new Place(Integer.parseInt((String) fields.get(0)),
            (String) fields.get(1), (String) fields.get(2),
            (String) fields.get(3), Double.parseDouble((String) fields.get(4)),
            Double.parseDouble((String) fields.get(5)), (String) fields.get(6),
            Integer.parseInt((String) fields.get(7)), (String) fields.get(8));
      } catch (Exception ex) {
        // a malformed row yields no place
      }
    }
    return place;
  }

  /** User favorites; the default place alone when none are stored. */
  public final static ArrayList<Place> getFavorites(Context c) {
    String raw = getPrefs(c).getString("favs", null);
    if (raw == null) {
      // Only a missing key gives this default. A stored empty string parses to no places, so it
      // yields an empty list.
      return new ArrayList<>(new ArrayCollection(new Place[]{Place.NEW_YORK}));
    } else {
      ArrayList<Place> ret = new ArrayList<>();
      // Each unparsable line is skipped on its own, so one corrupt row loses only that favorite.
      for (String s : (List<String>) StringUtils.split(raw, new char[]{'\n'})) {
        Place p = parsePlace(s);
        if (p != null) ret.add(p);
      }
      return ret;
    }
  }

  public final static void saveFavorites(Context c, List<Place> favs) {
    // One row per line, matching the newline split in getFavorites.
    getPrefs(c).edit().putString("favs",
        CollectionUtils.joinToString(favs, "\n",
            PlaceTsvMapper.INSTANCE, 30)).apply();
  }

  /** Hidden row ids, trimmed; ids that are not known rows are dropped. */
  public final static Set<String> getHiddenItems(Context c) {
    String stored = getPrefs(c).getString("hide", null);
    if (stored == null || stored.length() == 0) {
      return EmptySets.EMPTY;
    } else {
      Iterable<String> parts =
          (Iterable<String>) StringUtils.split(stored, new char[]{','});
      ArrayList<String> trimmed =
          new ArrayList<>(Iterables.collectionSizeOrDefault(parts));
      // For "  abc ", start stops at 2, then end moves from 5 to 4 and stops at 'c', giving "abc".
      // A part that is all blanks leaves start one past end, so it becomes "".
      for (String part : parts) {
        // trims whitespace and space separators from both ends
        int start = 0;
        int end = part.length() - 1;
        boolean startFound = false;
        while (start <= end) {
          char ch = part.charAt(!startFound ? start : end);
          boolean blank = Character.isWhitespace(ch) || Character.isSpaceChar(ch);
          if (!startFound) {
            if (!blank)
              startFound = true;
            else
              start++;
          } else {
            if (!blank)
              break;
            end--;
          }
        }
        trimmed.add(part.subSequence(start, end + 1).toString());
      }
      ArrayList<String> known = new ArrayList<>();
      // Ids missing from SettingRows.allRowIds are dropped, and duplicates collapse in toSet.
      for (String candidate : trimmed)
        if (SettingRows.allRowIds.contains(candidate)) known.add(candidate);
      return CollectionUtils.toSet(known);
    }
  }

  // ===== scalar settings =====================================================

  public final static LinkedHashMap<String, String> getAllSettings(Context c) {
    SharedPreferences prefs = getPrefs(c);
    Iterable specs = ZmanimPresets.settings;
    int capacity = MapSizes.mapCapacity(Iterables.collectionSizeOrDefault(specs));
    // The defaults map is sized from the spec count with a floor of 16. It keeps the order of
    // ZmanimPresets.settings, and the copy below keeps that order too.
    Map defaults = new LinkedHashMap(capacity < 16 ? 16 : capacity);
    for (Translator spec : (Iterable<Translator>) specs)
      defaults.put(spec.key, spec.defaultValue);
    LinkedHashMap<String, String> ret = new LinkedHashMap<String, String>(defaults);
    // The loop walks a copied key list and only overwrites existing keys, so the map order is
    // unchanged. Stored keys that have no spec never appear in the result.
    for (String key : (List<String>) CollectionUtils.toList(ret.keySet())) {
      String value = prefs.getString(SETTING_PREFIX + key, null);
      if (value != null)
        ret.put(key, value);
    }
    return ret;
  }

  public final static int getIntSetting(Context c, String key) {
    // A reminder that was never saved reads as 0.
    return getPrefs(c).getInt(REMINDER_PREFIX.concat(key), 0);
  }

  public static final void saveSettings(Context c, LabeledMap map) {
    SharedPreferences.Editor editor = getPrefs(c).edit();
    // All entries go into one editor, so there is a single apply and a single change notification.
    for (Map.Entry<String, String> e
        : ((Map<String, String>) map.values).entrySet())
      editor.putString(SETTING_PREFIX + e.getKey(), e.getValue());
    editor.apply();
    ChangeNotifier.notifyChanged(c);
  }

  public final static void saveSetting(Context c, String key, String value) {
    getPrefs(c).edit().putString(SETTING_PREFIX.concat(key), value).apply();
    ChangeNotifier.notifyChanged(c);
  }

  public final static void saveIntSetting(Context c, String key, int value) {
    getPrefs(c).edit().putInt(REMINDER_PREFIX.concat(key), value).apply();
    ChangeNotifier.notifyChanged(c);
  }

  /** Clamps {@code value} to the range 0..{@code max}. */
  public final static int clamp(int value, int max) {
    // A negative max is an empty range and throws. Otherwise clamp(75, 60) returns 60 and
    // clamp(-5, 60) returns 0.
    if (max < 0)
      throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
          + " is less than minimum 0.");
    if (value < 0)
      return 0;
    if (value > max)
      return max;
    return value;
  }

  // ===== reading lines =======================================================

  /** Closes the reader, attaching a close failure to {@code cause} if there is one. */
  public static final void closeFinally(BufferedReader reader, Throwable cause)
      throws IOException, IllegalAccessException, InvocationTargetException {
    if (cause == null) {
      reader.close();
    } else {
      try {
        reader.close();
      } catch (Throwable closeException) {
        // Throwable.addSuppressed rejects the exception itself, so a close failure that is the
        // same object as cause is not attached.
        if (cause != closeException) {
          Integer sdkInt = ApiLevel.sdkInt;
          // A null sdkInt takes the direct addSuppressed path. Below 19, a null reflected method
          // means the close failure is lost.
          if (sdkInt != null && sdkInt.intValue() < 19) {
            // below version 19 addSuppressed is called through reflection
            Method addSuppressed = SuppressedMethod.addSuppressed;
            if (addSuppressed != null)
              addSuppressed.invoke(cause, closeException);
          } else {
            cause.addSuppressed(closeException);
          }
        }
      }
    }
  }

  /** Reads all lines of the reader and closes it. */
  public static final ArrayList readLines(BufferedReader reader)
      throws IOException, IllegalAccessException, InvocationTargetException {
    ArrayList lines = new ArrayList<>();
    try {
      LineSequence sequence = new LineSequence(reader);
      // If reading throws, closeFinally closes the reader with that throwable as cause before it
      // is rethrown. On success the reader is closed after the loop, and any close failure
      // propagates.
      for (Iterator iterator = new OnceSequence(sequence).iterator(); iterator.hasNext();) {
        String line = (String) iterator.next();
        lines.add(line);
      }
    } catch (Throwable e) {
      try {
        throw e;
      } finally {
        closeFinally(reader, e);
      }
    }
    reader.close();
    return lines;
  }

  // ===== fresh-install initialization ========================================

  public static volatile boolean initialized;

  public final static SharedPreferences getPrefs(Context c) {
    SharedPreferences prefs = c.getSharedPreferences("zmanim",
        Context.MODE_PRIVATE);
    // The flag is set before the package lookup, so a failed lookup is not retried in this
    // process.
    if (!initialized) {
      initialized = true;
      try {
        PackageInfo p = c.getPackageManager().getPackageInfo(
            c.getPackageName(), 0);
        // An install counts as having a predecessor when it has been updated since it was first
        // installed.
        initPreferences(prefs, p.firstInstallTime > 0
            && p.lastUpdateTime > p.firstInstallTime);
      } catch (Exception ex) {
        // without package info the preferences are left as they are
      }
    }
    return prefs;
  }

  /**
   * Runs once: for an updated install, or one that already has stored
   * preferences, seeds home and favorites where they are missing.
   */
  public final static void initPreferences(SharedPreferences prefs,
      boolean predecessorExists) {
    // The marker is written at the end of this method, so later calls return at once.
    if (prefs.getBoolean("", false))
      return;

    SharedPreferences.Editor editor = prefs.edit();
    // A fresh install with empty preferences is not seeded, so home and favorites fall back to
    // NEW_YORK. Updated or non-empty installs get BROOKLYN only for keys that are missing.
    if (predecessorExists || !prefs.getAll().isEmpty()) {
      if (!prefs.contains("home"))
        editor.putString("home", Place.BROOKLYN.toTsvRow());
      if (!prefs.contains("favs"))
        editor.putString("favs", Place.BROOKLYN.toTsvRow());
    }
    // commit writes the seeds and the marker synchronously in one edit.
    editor.putBoolean("", true).commit();
  }
}
