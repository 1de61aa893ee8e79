/*
 * Static helpers for an Android app. They cover string splitting, joining, trimming and
 * placeholder filling; number checks, parsing and money formatting, including spelling whole
 * amounts as words in thousand, lakh and crore groups; turning exception chains into text; date
 * formatting and relative "ago" labels; device, contact and network queries; and scheduling of two
 * daily reminder alarms. Most methods stand alone, but many use the isEmpty and isNotEmpty
 * overloads for null and blank checks. The word conversion runs convert through numberCount,
 * twonum and threenum over the shared tables unitdo, tens and digit. Shared mutable state is
 * limited to public static fields such as twoByteChars, which switches the byte and char
 * converters, and r, which numberCount writes. Each alarm has a register method and a cancel
 * method, tied together by a request code and a receiver class; registering cancels first, then
 * re-enables the receiver and schedules a daily inexact repeat.
 */
package com.dortera.theholybible_malayalam.Utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The class keeps no instance state; everything lives in static members. Several public static
 * fields (getSDK, twoByteChars, r, the word tables and currArr) are not final, so any caller can
 * change what later calls see. The suppressed warnings cover the raw Iterator and List uses, the
 * unchecked casts in toMap, and deprecated platform calls such as NetworkInfo.
 */
@SuppressWarnings({
        "deprecation",
        "rawtypes",
        "unchecked"
})
public class Utils {

    // Walks the string from its last UTF-16 unit to its first and appends each unit, so "abc"
    // becomes "cba". An empty string gives an empty string, and null throws at length().
    static public String reverse(String s) {
        StringBuffer sbuf = new StringBuffer();
        final int lastidx = s.length();
        for (int i = lastidx - 1; i >= 0; --i) {
            sbuf.append(s.charAt(i));
        }
        return sbuf.toString();
    }

    // Read once when the class loads; it is public and not final, so readers see whatever value
    // was last assigned.
    public static int getSDK = Build.VERSION.SDK_INT;
    public static final String BIBLETYPE_KJV = "KJV";
    public static final String BIBLETYPE_ESV = "ESV";
    public static final String BIBLETYPE_NIV = "NIV";

    // Linear search with equals. When nothing matches, the loop runs to the end and the result is
    // arr.length, not -1: {"a","b"} searched for "c" gives 2. Callers must compare against the
    // length before indexing.
    public static int indexOf(String[] arr, String ptr) {
        final int arrLen = arr.length;
        int index = 0;
        for (int i = 0; i < arrLen; i++) {
            if (arr[i].equals(ptr)) {
                break;
            }
            index++;
        }
        return index;
    }

    // Builds the name as "get" plus firstToUpper(field), which capitalises every space-separated
    // word and rejoins the words with one space. So "name" gives "getName", while "first name"
    // gives "getFirst Name".
    public static String getGetter(final String field) {
        StringBuffer getFld = new StringBuffer();
        getFld.append("get").append(firstToUpper(field).trim());

        return getFld.toString();
    }

    // Same construction as getGetter with the "set" prefix, so "count" gives "setCount".
    public static String getSetter(final String field) {
        StringBuffer getFld = new StringBuffer();
        getFld.append("set").append(firstToUpper(field).trim());

        return getFld.toString();
    }

    // Whitespace-only text counts as empty, but unlike isEmpty(String) the literal text "null"
    // does not.
    public static boolean isStringNullOrEmpty(String str) {
        return str == null || str.equals("") || str.trim().equals("");
    }

    // Subtracts milliseconds and divides by 86,400,000 with long division, which truncates toward
    // zero. Dates 36 hours apart give 1, and a dt1 earlier than dt2 gives a negative count.
    public static long dateDifferenceInDays(Date dt1, Date dt2) {
        return ((dt1.getTime() - dt2.getTime()) / (1000 * 60 * 60 * 24));
    }

    // StringTokenizer on single spaces skips empty tokens, so runs of spaces collapse to one and
    // outer spaces vanish: "Hello  World" becomes "hello world". Only the first char of each word
    // changes, and empty or all-space input yields "".
    public static String firstToLower(String s) {
        if (s == null) {
            return null;
        }

        StringTokenizer strTok = new StringTokenizer(s, " ");
        StringBuffer strBuf = new StringBuffer();
        String token = null;

        while (strTok.hasMoreTokens()) {
            token = strTok.nextToken();
            strBuf.append(new String(new char[] {token.charAt(0)}).toLowerCase())
                    .append(token.substring(1)).append(" ");
        }

        return strBuf.toString().trim();
    }

    // Mirror of firstToLower with upper case: "hello  world" becomes "Hello World". getGetter and
    // getSetter build their names with it.
    public static String firstToUpper(String s) {
        if (s == null) {
            return null;
        }

        StringTokenizer strTok = new StringTokenizer(s, " ");
        StringBuffer strBuf = new StringBuffer();
        String token = null;
        while (strTok.hasMoreTokens()) {
            token = strTok.nextToken();
            strBuf.append(new String(new char[] {token.charAt(0)}).toUpperCase())
                    .append(token.substring(1)).append(" ");
        }

        return strBuf.toString().trim();
    }

    // Only strictly positive values pass; null, zero and negatives give false.
    public static boolean checkValidIntegerValue(Integer value) {
        if (value == null || value <= 0) {
            return false;
        }
        return true;
    }

    // Null and negatives map to 0; zero and positives come back unchanged.
    public static int returnValidIntValue(Integer value) {
        if (value == null || value < 0) {
            return 0;
        }
        return value;
    }

    public static byte[] returnValidByteValue(byte[] value) {
        if (value == null || value.length < 0) {
            return null;
        }
        return value;
    }

    // The negated comparison also catches NaN, since NaN >= 0.0 is false, so null, negatives and
    // NaN all become 0.
    public static double returnValidDoubleValue(Double value) {
        if (value == null || !(value >= 0.0)) {
            return 0;
        }
        return value;
    }

    public static boolean returnValidBooleanValue(Boolean value) {
        if (value == null) {
            return false;
        }
        return value;
    }

    // Whitespace-only input is replaced by "", but any other value is returned untrimmed.
    public static String returnValidStringValue(String value) {
        if (Utils.isStringNullOrEmpty(value)) {
            return "";
        }
        return value;
    }
    /**
     * Replaces hyphens with underscores, spaces with hyphens and ampersands with tildes.
     */
    public static String hyphanate(String s) {
        // Null or blank input is handed back exactly as given, not turned into "".
        if (Utils.hasText(s)) {
            // Order matters here: hyphens become underscores before spaces become hyphens,
            // otherwise the new hyphens would be turned into underscores too. "a-b c&d" gives
            // "a_b-c~d".
            s = s.replace("-", "_");
            s = s.replace(" ", "-");
            s = s.replace("&", "~");
            return s;
        } else {
            return s;
        }
    }

    /**
     * Replaces hyphens with spaces, underscores with hyphens and tildes with ampersands.
     */
    public static String deHyphanate(String s) {
        if (Utils.hasText(s)) {
            // Undoes hyphanate in the matching order, hyphens back to spaces before underscores
            // back to hyphens, so "a_b-c~d" returns to "a-b c&d". Input that already held '_' or
            // '~' does not survive a round trip: "a_b" comes back as "a-b".
            s = s.replace("-", " ");
            s = s.replace("_", "-");
            s = s.replace("~", "&");
            return s;
        } else {
            return s;
        }
    }

    // Null or blank input gives null rather than the input. Otherwise tags are removed by deleting
    // each span from a '<' to the next '>', so "<b>Hi</b> &amp; you" becomes "Hi &amp you".
    public static String stripTags(String html) {

        if (Utils.hasText(html)) {
            // These are regexes over the whole text. "&nbsp" goes, every ';' goes (so "&amp;"
            // becomes "&amp"), and double quotes become single.
            html = html.replaceAll("&nbsp", "");
            html = html.replaceAll(";", "");
            html = html.replaceAll("\"", "'");

            StringBuffer str = new StringBuffer(html);

            int htmlStart = 0;
            int htmlEnd = -1;

            // After each deletion the search restarts at index 0 because the buffer has shifted.
            // The loop stops when no '<' remains, or when a '<' has no later '>', in which case
            // that tail is left in place.
            do {
                htmlStart = str.indexOf("<", htmlStart);

                if (htmlStart != -1) {
                    htmlEnd = str.indexOf(">", htmlStart);

                    if (htmlEnd != -1) {
                        str = str.delete(htmlStart, htmlEnd + 1);
                        htmlStart = 0;
                    }
                }
            } while (htmlStart != -1 && htmlEnd != -1);

            return str.toString();
        }
        return null;
    }

    public static boolean hasText(String val) {
        return !isStringNullOrEmpty(val);
    }

    /**
     * Convert from dd-MM-yyyy to yyyy-MM-dd
     */
    public static String convertddMMyyyyToyyyyMMdd(String dateStr) {
        // Splits on '-' and emits the first three parts in reverse order joined by '-', so a-b-c
        // becomes c-b-a. Fewer than three parts throws ArrayIndexOutOfBoundsException, and parts
        // after the third are dropped.
        String str[] = dateStr.split("-");
        return concatenate(str[2], "-", str[1], "-", str[0]);
    }

    // Appends each argument's string form with no separator. Null arguments appear as "null", and
    // a null or empty argument array gives "".
    public static String concatenate(Object... s) {
        if (s == null || s.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length; i++) {
            sb.append(s[i]);
        }

        return sb.toString();
    }

    // Wraps the char as a one-character string and counts with the String overload.
    public static int occurences(String sStr, char cStr) {

        return occurences(sStr, new String(new char[] {cStr}));
    }

    // Each match cuts the text to start one character past where the match began, so overlapping
    // matches count: "aaa" with "aa" gives 2, leaving "aa" after the first match and "a" after the
    // second. cStr must be non-empty; an empty one shortens the text a char at a time until
    // substring throws.
    public static int occurences(String sStr, String cStr) {
        int count = 0;

        while (sStr.contains(cStr)) {
            sStr = sStr.substring(sStr.indexOf(cStr) + 1);
            count++;
        }
        return count;
    }

    // Exact, case-sensitive equals against each entry in order, returning on the first hit; an
    // empty array gives false.
    public static boolean isPresent(final String str, final String[] toBSearched) {
        boolean isFound = false;
        for (int i = 0; i < toBSearched.length; i++) {
            isFound = str.equals(toBSearched[i]);
            if (isFound) {
                return true;
            }
        }
        return isFound;
    }

    // Prints the full stack trace, with the "Caused by" sections that printStackTrace adds, into
    // an in-memory writer and returns the text. throwableToString produces the same output.
    public static String errorToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    // Fills placeholders in order: for each value, the text from the first '$' through the first
    // '}' is replaced by the value (null becomes "") and the text between them is ignored. "Hi
    // ${0}, ${1}!" with {"A","B"} gives "Hi A, ${1}!" and then "Hi A, B!". The input needs at
    // least as many '$'…'}' spans as values, or indexOf returns -1 and substring throws.
    public static String replace(String in, Object[] sDumm) {
        StringBuffer str = new StringBuffer("");

        for (int x = 0; x < sDumm.length; x++) {
            in =
                    str.append(in.substring(0, in.indexOf('$')))
                            .append(sDumm[x] == null ? "" : sDumm[x].toString())
                            .append(in.substring(in.indexOf('}') + 1, in.length())).toString();
            // A fresh buffer for each pass, since the text is rebuilt from the start every time.
            str = new StringBuffer("");
        }
        return in;
    }

    // Null text or a null replacement gives null. One leading occurrence of in is dropped first.
    // Then, within each run of consecutive in chars, only the first is replaced by out and the
    // rest are kept; a run at the very start is never replaced because chPrv starts as in. So
    // "x,,y" with ',' and ";" gives "x;,y", and ",a" gives "a".
    public static String replaceOnce(String s, char in, String out) {
        if (s == null) {
            return null;
        }
        if (out == null) {
            return null;
        }

        if (s.indexOf(in) == 0) {
            s = s.substring(1);
        }

        char chPrv;
        chPrv = in;
        StringBuffer btmp = new StringBuffer();
        char ch;
        for (int j = 0; j < s.length(); j++) {
            ch = s.charAt(j);
            if (ch == in && chPrv != in) {
                btmp.append(out);
            } else {
                btmp.append(ch);
            }
            chPrv = ch;
        }
        return btmp.toString();
    }

    // Besides swapping found for replace, every backslash becomes '_' unless found is itself a
    // backslash. So the text a\b with 'a' swapped for 'x' gives "x_b".
    public static String replace(String in, char found, char replace) {
        StringBuffer str = new StringBuffer("");
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            if (c == found) {
                str.append(replace);
            } else {
                if (c == '\\') {
                    str.append('_');
                } else {
                    str.append(c);
                }
            }
        }
        return str.toString();
    }

    // Translates char by char. A char at position i of found is replaced by the char at position i
    // of replace, or by a space when replace is too short; chars not in found are copied. "abc"
    // with found "bc" and replace "X" gives "aX ".
    public static String replace(String in, String found, String replace) {
        StringBuffer str = new StringBuffer("");
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            int index = found.indexOf(c);
            if (index != -1) {
                if (index <= replace.length() - 1) {
                    str.append(replace.charAt(index));
                } else {
                    str.append(" ");
                }
            } else {
                str.append(c);
            }
        }
        return str.toString();
    }

    /**
     * Splits a java.lang.String using a String delimiter and returns the split with each element
     * trimmed as an array.
     * 
     * @param string The String to be "exploded"
     * @param delimiter The String to be used as delimiter to split the string.
     * @return The java.lang.String array trimmed of extra spaces.
     */
    public static String[] explodeAsArray(String string, String delimiter) {
        return explodeAsList(string, delimiter).toArray(new String[0]);
    }

    /**
     * Splits a java.lang.String using a String delimiter and returns the split as a
     * List<String>(ArrayList) with each element trimmed.
     * 
     * @param string The String to be "exploded"
     * @param delimiter The String to be used as delimiter to split the string.
     * @return The java.lang.String array into a List<String>
     */
    public static List<String> explodeAsList(String string, String delimiter) {
        // isEmpty also treats the literal text "null" as empty, so "null" explodes to an empty
        // list.
        if (isEmpty(string)) {
            return new ArrayList<String>();
        }
        // The delimiter is a set of single chars, not a sequence, and empty fields are skipped.
        // "a,,b" gives {"a","b"}, while "a, ,b" gives {"a","","b"} because the blank token is
        // trimmed to "".
        StringTokenizer strTok = new StringTokenizer(string, delimiter);
        List<String> list = new ArrayList<String>();
        while (strTok.hasMoreTokens()) {
            list.add(strTok.nextToken().trim());
        }

        return list;
    }

    public static Class<?>[] stringToClassArray(String s) throws ClassNotFoundException {
        return stringToClassList(s).toArray(new Class[0]);
    }

    // Each comma-separated, trimmed item must be a fully qualified class name; the first unknown
    // name throws ClassNotFoundException and no list is returned.
    public static List<Class<?>> stringToClassList(String s) throws ClassNotFoundException {
        List<String> items = explodeAsList(s, ",");
        List<Class<?>> clazzes = new ArrayList<Class<?>>();
        for (int i = 0; i < items.size(); i++) {
            clazzes.add(i, Class.forName(items.get(i)));
        }
        return clazzes;
    }

    /**
     * @param arr - the array to implode
     * @param before - the string put before and after each element
     * @param delim - the delimiter to join the elements
     * @return - the array imploded with the delimiters
     */
    public static String implode(String[] arr, String before, String delim) {
        return implode(Arrays.asList(arr), before, delim);
    }

    /**
     * Method to implode a List<String> into a single String, surrounding each element with
     * before and separating the elements with delim.
     */
    public static String implode(List<String> list, String before, String delim) {

        // isEmpty(Collection) counts a list whose entries are all null or blank as empty, so such
        // a list also gives "". Otherwise {"a","b"} with before "'" and delim "," gives "'a','b'".
        if (isEmpty((List) list)) {
            return "";
        }

        Iterator<String> it = list.iterator();
        StringBuffer arrayStr = new StringBuffer();
        while (it.hasNext()) {
            if (arrayStr.length() > 0) {
                arrayStr.append(delim);
            }
            arrayStr.append(before).append(it.next()).append(before);
        }

        return arrayStr.toString();
    }

    public static String implode(List<String> list) {
        // Same emptiness rule as the three-argument form; other lists are joined with bare commas,
        // and null entries appear as "null".
        if (isEmpty((List) list)) {
            return "";
        }

        Iterator<String> it = list.iterator();
        StringBuffer arrayStr = new StringBuffer();
        while (it.hasNext()) {
            if (arrayStr.length() > 0) {
                arrayStr.append(",");
            }
            arrayStr.append(it.next());
        }

        return arrayStr.toString();
    }

    /**
     * Method to split the string on commas
     */
    public static String[] split(String s) {
        return split(s, ",");
    }

    /**
     * Method to split the string into array
     */
    public static String[] split(String sItem, String sep) {
        return split(sItem, sep, false);
    }

    /**
     * Method to split a String s by the separator sep to form an array of string.
     * 
     * @param s
     * @param sep string to split the parent string to.
     * @param tag whether to trim each sub-string before adding it to the list.
     * @return null if s is null or blank
     */
    public static String[] split(String s, String sep, boolean tag) {
        if (s == null || s.trim().length() == 0) {
            return null;
        }
        // StringTokenizer treats sep as a set of single chars and drops empty fields, so "a,,b"
        // gives {"a","b"}; splitWithBlanks and ecoSplit keep them.
        StringTokenizer strToken = new StringTokenizer(s, sep);
        List<String> listToParse = new ArrayList<String>();
        String val = "";
        while (strToken.hasMoreTokens()) {
            val = strToken.nextToken();
            if (tag) {
                listToParse.add(val.trim());
            } else {
                listToParse.add(val);
            }
        }
        return listToParse.toArray(new String[listToParse.size()]);
    }

    /**
     * trims all items before adding them to array with no null check in calling method required.
     */
    public static String[] cleanSplit(final String s, final String sep) {
        // Maps the null that split returns for null or blank input to the shared empty array, so
        // callers get an array in every case.
        String[] arr = null;
        if ((arr = split(s, sep, true)) == null) {
            return EMPTY_STRING_ARRAY;
        }
        return arr;
    }

    /**
     * trims all items before adding them to array with no null check in calling method required.
     * DEFAULT SEPARATOR FOR COMMA.
     */
    public static String[] cleanSplit(final String s) {
        return cleanSplit(s, ",");
    }

    // One zero-length array is handed to callers of cleanSplit and ecoSplit; having no elements,
    // it cannot be altered through them.
    private static final String[] EMPTY_STRING_ARRAY = new String[0];

    // Tokenizes with the delimiters returned as tokens, and uses previousTokenDelim to spot two
    // delimiters in a row, which produce an empty field. "a,,b" gives {"a","","b"} and ",a" gives
    // {"","a"}, but a trailing delimiter adds nothing, so "a," gives {"a"}. Null input gives null.
    public static String[] splitWithBlanks(String str, String delimiters) {
        if (str == null) {
            return null;
        }

        StringTokenizer strtok = new StringTokenizer(str, delimiters, true);
        List<String> list = new ArrayList<String>();
        boolean previousTokenDelim = false;
        while (strtok.hasMoreTokens()) {
            String string = strtok.nextToken();
            if (delimiters.indexOf(string) < 0) {
                list.add(string);
                previousTokenDelim = true;
            } else if (previousTokenDelim) {
                previousTokenDelim = false;
            } else {
                list.add("");
            }
        }
        return list.toArray(new String[list.size()]);
    }

    // Splits on one char and keeps empty fields at both ends and between delimiters: "a:b:" with
    // ':' gives {"a","b",""}. Null or empty input gives the shared empty array, and text without c
    // comes back as a one-element array.
    public static String[] ecoSplit(String src, char c) {
        if (src == null) {
            return EMPTY_STRING_ARRAY;
        }
        int size = src.length();
        if (size == 0) {
            return EMPTY_STRING_ARRAY;
        }

        int dc = 0;
        int dp = 0;
        // A first pass counts delimiters. Scanning backward leaves dp at the first occurrence,
        // which the single-delimiter shortcut uses to split "k=v" into {"k","v"}.
        for (int i = size - 1; i >= 0; i--) {
            final char cc = src.charAt(i);
            if (cc == c) {
                dc++;
                dp = i;
            }
        }

        if (0 == dc) {
            return new String[] {src};
        }

        if (1 == dc) {
            return new String[] {src.substring(0, dp), src.substring(dp + 1)};
        }

        // dc delimiters give exactly dc+1 fields, so the array is sized exactly and the field
        // after the last delimiter is written after the loop.
        String[] words = new String[1 + dc];
        int ai = 0;
        int ds = 0;
        for (int i = 0; i < size; i++) {
            final char cc = src.charAt(i);
            if (cc == c) {
                words[ai] = src.substring(ds, i);
                ds = i + 1;
                ai++;
            }
        }
        words[ai] = src.substring(ds);

        return words;
    }

    /**
     * Method to return the string cut into two parts divided by the delimiter
     */
    public static String[] cut(String s, String delim) {
        // Splits at the first occurrence of delim only: "a=b=c" with "=" gives {"a","b=c"}. When
        // delim is absent the second slot is null, and a null argument gives null.
        if (s == null || delim == null) {
            return null;
        }

        String[] str = new String[2];
        int indx = s.indexOf(delim);
        if (indx == -1) {
            str[0] = s;
            str[1] = null;
        } else {
            str[0] = s.substring(0, indx);
            str[1] = s.substring(indx + delim.length());
        }
        return str;
    }

    // Reads only public fields, inherited ones included, through reflection; a field whose read
    // throws is left out without notice. A null object throws at getClass().
    public static String toString(final Object object) {
        StringBuffer buffer = new StringBuffer();
        Class theClass = object.getClass();
        Field[] fields = theClass.getFields();
        buffer.append("[");
        buffer.append(theClass.getName()).append(": ");
        for (int i = 0; i < fields.length; i++) {
            try {
                Object value = fields[i].get(object);
                buffer.append(fields[i].getName());
                buffer.append("=").append(value);
                buffer.append(", ");
            } catch (Exception ex) {
            }
        }
        // Removes the trailing ", " after the last field. With no public fields it removes the ":
        // " instead, so the result is "[pkg.Foo]" rather than "[pkg.Foo: ]".
        if (buffer.length() > 2) {
            buffer.setLength(buffer.length() - 2);
        }
        buffer.append("]");
        return buffer.toString();
    }

    // Null gives the text "null" and an empty collection gives ""; elements are joined with commas
    // using their string forms.
    public static String implode(Collection<Object> c) {
        if (c == null) {
            return "null";
        }

        StringBuffer ret = new StringBuffer();

        for (Iterator<Object> it = c.iterator(); it.hasNext();) {
            if (ret.length() > 0) {
                ret.append(",");
            }

            ret.append(it.next());
        }

        return ret.toString();
    }

    // Prefixes the array's class text and its length: a String[] holding "a" and "b" gives "class
    // [Ljava.lang.String;[2][a,b]". A null array gives "null".
    public static String implode(Object[] a) {
        if (a != null) {
            StringBuffer ret = new StringBuffer();

            ret.append(Utils.concatenate(a.getClass().toString(), "[", a.length, "][")); // print
                                                                                        // length

            for (int i = 0; i < a.length; i++) {
                ret.append(a[i]);
                if (i < a.length - 1) {
                    ret.append(",");
                }
            }

            ret.append("]");

            return ret.toString();
        } else {
            return "null";
        }
    }

    // Walks back from the end while the last char is in charsToRemove and cuts there, so "ab\t \n"
    // gives "ab". The one-argument form uses tab, newline, carriage return and space.
    public static String rtrimChars(String originalString, String charsToRemove) {
        int end = originalString.length();
        while (end > 0 && charsToRemove.indexOf(originalString.charAt(end - 1)) >= 0) {
            end--;
        }
        return originalString.substring(0, end);
    }

    public static String rtrimChars(String originalString) {
        return rtrimChars(originalString, "\t\n\r ");
    }

    /*
     * Method to trim repeated occurrences of a string from both ends of a string. For eg. when the
     * string $$hello$ is trimmed with $ it will give hello.
     */
    public static String trim(String stToTrim, String stToTrimWith) {
        if (stToTrim == null) {
            return null;
        }

        // Outer whitespace is trimmed before token matching, and stToTrimWith is matched as a
        // whole sequence, not a char set: "abab-ab" with "ab" gives "-".
        stToTrim = stToTrim.trim();

        if (stToTrimWith.length() == 0) {
            return stToTrim;
        }

        int begin = 0;
        int end = stToTrim.length();
        int cutLength = stToTrimWith.length();

        // trim from the beginning
        while ((begin + cutLength <= end)
                && (stToTrim.substring(begin, begin + cutLength).equals(stToTrimWith))) {
            begin += cutLength;
        }

        // trim from the end
        while ((end - cutLength >= begin)
                && (stToTrim.substring(end - cutLength, end).equals(stToTrimWith))) {
            end -= cutLength;
        }

        return stToTrim.substring(begin, end);
    }

    /**
     * Join an array of Strings using a delimiter.
     * 
     * @param strs - the array of Strings
     * @param del - the delimiter that should be between the strings
     */
    public static String join(String[] strs, String del) {
        // Elements are appended in order, with del between neighbours but not after the last; null
        // elements show as "null", and an empty array gives "".
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < strs.length; i++) {
            buff.append(strs[i]);
            if (i < strs.length - 1) {
                buff.append(del);
            }
        }
        return buff.toString();
    }

    /**
     * Join an array of Objects using a delimiter. Uses toString() on the Objects
     * 
     * @param objs - the array of Objects
     * @param del - the delimiter that should be between the Objects
     */
    public static String join(Object[] objs, String del) {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < objs.length; i++) {
            buff.append(objs[i]);
            if (i < objs.length - 1) {
                buff.append(del);
            }
        }
        return buff.toString();
    }

    /**
     * Join an array of Strings without a delimiter.
     * 
     * @param strs - the array of Strings
     */
    public static String join(String[] strs) {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < strs.length; i++) {
            buff.append(strs[i]);
        }
        return buff.toString();
    }

    /**
     * Join an array of Objects without a delimiter; uses toString() over the objects.
     * 
     * @param objs - the array of Objects
     */
    public static String join(Object[] objs) {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < objs.length; i++) {
            buff.append(objs[i]);
        }
        return buff.toString();
    }

    /**
     * Join a List of Objects, Using a comma as a delimiter; uses toString() over the objects.
     * 
     * @param l - the List of Objects
     */

    public static String join(List<Object> l) {
        // Delegates with ",", so it also returns null for a null or empty list.
        return join(l, ",");
    }

    /**
     * Join a List of Objects using a delimiter; returns null for a null or empty list.
     * 
     * @param l - the List of Objects
     */

    public static String join(List<Object> l, String del) {
        // Unlike the array forms, a null or empty list gives null, not "". Every element must be
        // non-null because toString is called on it directly.
        if ((l == null) || (l.size() == 0)) {
            return null;
        }

        StringBuffer temp = new StringBuffer();

        for (int i = 0; i < l.size(); i++) {
            temp.append(l.get(i).toString());

            if (i < (l.size() - 1)) {
                temp.append(del);
            }
        }

        return temp.toString();
    }

    // Returns an iterator over consecutive substrings of at most blockSize chars: "abcdefg" in
    // blocks of 3 gives "abc", "def", "g". blockSize must be positive; with 0, each next() returns
    // "" and hasNext() never turns false.
    public static Iterator createBlockIterator(String s, int blockSize) {
        return new NumCharsIterator(s, blockSize);
    }

    // Replaces every occurrence of target in the buffer in place and returns the same buffer. Each
    // new search resumes just past the inserted text, so a replacement that contains the target is
    // not matched again: "aXbX" with "X" replaced by "YX" gives "aYXbYX".
    public static StringBuffer substitute(StringBuffer buffer, String target, String replace) {
        int last = 0;
        for (int index = indexOf(buffer, target, last); index != -1; last = index + replace.length(), index =
                indexOf(buffer, target, last)) {
            buffer.delete(index, index + target.length());
            buffer.insert(index, replace);
        }

        return buffer;
    }

    public static int indexOf(StringBuffer buffer, String s) {
        return indexOf(buffer, s, 0);
    }

    // Searches for the whole of s from start; the bounds rules are those of the five-argument
    // overload.
    public static int indexOf(StringBuffer buffer, String s, int start) {
        return indexOf(buffer, s.toCharArray(), 0, s.length(), start);
    }

    // Plain forward scan for count chars of the array, beginning at indexInArray. A start at or
    // past the end gives -1, or the buffer length when count is 0. A negative start is treated as
    // 0, and count 0 otherwise matches at the start position.
    public static int indexOf(StringBuffer buffer, char[] chars, int indexInArray, int count,
            int indexInBuffer) {
        int lastBuffer = buffer.length();
        if (indexInBuffer >= lastBuffer) {
            return count != 0 ? -1 : lastBuffer;
        }
        if (indexInBuffer < 0) {
            indexInBuffer = 0;
        }
        if (count == 0) {
            return indexInBuffer;
        } else {
            char first = chars[indexInArray];
            // max is the last position where count chars still fit, so the inner comparison never
            // reads past the buffer end.
            for (int max = lastBuffer - count; indexInBuffer <= max; indexInBuffer++) {
                if (buffer.charAt(indexInBuffer) == first) {
                    int j = indexInBuffer + 1;
                    int end = j + count - 1;
                    // Compares the remaining count-1 chars; j reaches end only if all of them
                    // matched. For "hello" and "ll", j climbs from 3 to end 4, so the match is at
                    // 2.
                    for (int arrayCurrentIndex = indexInArray + 1; j < end
                            && buffer.charAt(j) == chars[arrayCurrentIndex]; j++, arrayCurrentIndex++) {}
                    if (j == end) {
                        return indexInBuffer;
                    }
                }
            }
        }

        return -1;
    }

    public static int lastIndexOf(StringBuffer buffer, String s) {
        return lastIndexOf(buffer, s, buffer.length());
    }

    public static int lastIndexOf(StringBuffer buffer, String s, int start) {
        return lastIndexOf(buffer, s.toCharArray(), 0, s.length(), start);
    }

    // Backward counterpart of indexOf. The start is clamped to length minus count so the target
    // fits, a negative start gives -1, and count 0 returns the clamped start.
    public static int lastIndexOf(StringBuffer sourceBuffer, char[] chars, int indexInArray,
            int count, int indexInSource) {
        int lastBuffer = sourceBuffer.length() - count;
        if (indexInSource < 0) {
            return -1;
        } else {
            if (indexInSource > lastBuffer) {
                indexInSource = lastBuffer;
            }
            if (count == 0) {
                return indexInSource;
            }
            int indexInArrayPlusIndex = indexInArray + count - 1;
            // search from the position of the last character of the target
            indexInSource += count - 1;
            // Each round scans left for the target's last char and then checks the chars before
            // it. On a mismatch the outer loop steps one left and scans again, and running out of
            // room gives -1.
            for (char lastChar = chars[indexInArrayPlusIndex];; indexInSource--) {
                for (; indexInSource >= count - 1; indexInSource--) {
                    if (sourceBuffer.charAt(indexInSource) == lastChar) {
                        break;
                    }
                }

                if (indexInSource < count - 1) {
                    return -1;
                }

                // Compares the count-1 chars before the matched last char, right to left; a full
                // match returns the index of the target's first char. For "hello" and "ll", the
                // last 'l' is found at 3 and the result is 2.
                int j = indexInSource - 1;
                int start = j - (count - 1);
                int k = indexInArrayPlusIndex - 1;
                boolean matched = true;
                while (j > start) {
                    char chrSource = sourceBuffer.charAt(j--);
                    char chrReference = chars[k--];
                    if (chrSource != chrReference) {
                        matched = false;
                        break;
                    }
                }

                if (matched) {
                    return start + 1;
                }
            }
        }
    }

    // Global switch for the four converters below. false means one byte per char by plain casting;
    // true means the platform default charset, through String.getBytes and new String. It is
    // public and mutable, so a change affects every later caller.
    public static boolean twoByteChars = false;

    // With the switch off, each char is cast to a byte that keeps only its low 8 bits, so only
    // chars with codes up to 255 survive unchanged.
    public static byte[] toBytesFast(String str) {
        if (twoByteChars) {
            return str.getBytes();
        }
        int len = str.length();

        byte out[] = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = ((byte) str.charAt(i));
        }

        return out;
    }

    // With the switch off, copies len chars beginning at start, one byte each by cast.
    public static byte[] toBytesFast(StringBuffer fastStringBuffer, int start, int len) {
        if (twoByteChars) {
            return toBytesFast(fastStringBuffer.toString());
        }
        byte out[] = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = ((byte) fastStringBuffer.charAt(i + start));
        }

        return out;
    }

    public static String toStringFast(byte[] b) {
        return toStringFast(b, 0, b.length);
    }

    // With the switch off, each byte is cast to a char, one char per byte. With it on, a whole
    // array is decoded directly, and any other range is copied out first and then decoded.
    public static String toStringFast(byte[] bytes, int start, int len) {
        if (twoByteChars) {
            if (bytes == null || (start == 0 && bytes.length == len)) {
                return new String(bytes);
            } else {
                byte[] target = new byte[len];
                System.arraycopy(bytes, start, target, 0, len);
                return new String(target);
            }
        } else {
            char[] chars = new char[len];
            for (int i = 0; i < len; i++) {
                chars[i] = (char) bytes[start + i];
            }
            return String.valueOf(chars);
        }
    }

    /**
     * Return the full stack trace in string form of <code>throwable</code>.
     */
    public static String throwableToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    /**
     * Returns true if string is integer, double, long or float.
     * 
     * @param p_string Input string
     * @return true if input string is integer, double, long or float
     */
    public static boolean isNumeric(final String p_string) {
        // Uses non-short-circuit | so all four parsers run even after one succeeds. Each check
        // treats blank text and the literal "null" as not numeric.
        return (isInteger(p_string) | isDouble(p_string) | isLong(p_string) | isFloat(p_string));
    }

    /**
     * Returns true if string can be converted to the integer
     * 
     * @param p_string Inputs string
     * @return true if input string can be converted to the integer
     */
    public static boolean isInteger(final String p_string) {
        // Accepts only what Integer.parseInt does, an optional sign and digits within the int
        // range, so "2147483648" and "1.0" give false.
        if (isEmpty(p_string)) {
            return false;
        } else {
            try {
                Integer.parseInt(p_string);
                return true;
            } catch (NumberFormatException numberFormatException) {
                return false;
            }
        }
    }

    // true only for "true" or "false" in any letter case; "yes" or "1" give false.
    public static boolean isBoolean(final String p_string) {
        if (isEmpty(p_string)) {
            return false;
        } else {
            try {
                return p_string.equalsIgnoreCase("true") || p_string.equalsIgnoreCase("false");
            } catch (Exception exception) {
                return false;
            }
        }
    }

    /**
     * Returns true if string can be converted to the double.
     * 
     * @param p_string Input string
     * @return true if input string can be converted to the double
     */
    public static boolean isDouble(final String p_string) {
        if (isEmpty(p_string)) {
            return false;
        } else {
            try {
                Double.parseDouble(p_string);
                return true;
            } catch (NumberFormatException numberFormatException) {
                return false;
            }
        }
    }

    /**
     * Returns true if string can be converted to the float.
     * 
     * @param p_string Input string
     * @return true if input string can be converted to the float
     */
    public static boolean isFloat(final String p_string) {
        if (isEmpty(p_string)) {
            return false;
        } else {
            try {
                Float.parseFloat(p_string);
                return true;
            } catch (NumberFormatException numberFormatException) {
                return false;
            }
        }
    }

    /**
     * Returns true if string can be converted to the long.
     * 
     * @param p_string Input string
     * @return true if input string can be converted to the long
     */
    public static boolean isLong(final String p_string) {
        if (isEmpty(p_string)) {
            return false;
        } else {
            try {
                Long.parseLong(p_string);
                return true;
            } catch (NumberFormatException numberFormatException) {
                return false;
            }
        }
    }

    /**
     * Returns the number equivalent for the input string
     * 
     * @param p_string Input string
     * @return Number equivalent for input string
     */
    public static Number toNumber(final String p_string) {
        // Tries the narrowest type first: "5" gives an Integer, "3000000000" a Long, and "1.5" a
        // Float. Blank text or "null" gives null, and text that no parser accepts ends in the
        // NumberFormatException of the last attempt.
        if (isEmpty(p_string)) {
            return null;
        } else {
            try {
                return Integer.parseInt(p_string);
            } catch (NumberFormatException numberFormatException) {
                try {
                    return Long.parseLong(p_string);
                } catch (NumberFormatException longFormatException) {
                    try {
                        return Float.parseFloat(p_string);
                    } catch (NumberFormatException floatFormatException) {
                        return Double.parseDouble(p_string);
                    }
                }
            }
        }
    }

    /**
     * Return money format of the input value with two decimal places
     * 
     * @param d_value Input double value
     * @return Money format string for input number
     */
    public static String getMoneyFormat(final Double d_value) {
        // Uses the default locale's DecimalFormat, with grouping and exactly two decimals; in a
        // locale with comma grouping, 1234.5 gives "1,234.50". Null gives "".
        if (d_value == null) {
            return "";
        }

        NumberFormat numberFormat = new DecimalFormat();
        ((DecimalFormat) numberFormat).setMaximumFractionDigits(2);
        ((DecimalFormat) numberFormat).setMinimumFractionDigits(2);
        return numberFormat.format(d_value);
    }

    /**
     * Return money format of the input value with custom format
     * 
     * @param s_format Custom format
     * @param d_value Input double value
     * @return Money format string for input number with custom format
     */
    public static String getMoneyFormat(final String s_format, final Double d_value) {
        if (d_value == null) {
            return "";
        }

        // The pattern follows DecimalFormat syntax; a malformed pattern throws
        // IllegalArgumentException.
        return new DecimalFormat(s_format).format(d_value);
    }

    // The primitive is boxed to Double, so isEmpty(Double) returns "" for zero. The value is
    // scaled to the largest unit whose quotient has a non-zero integer part and shown with up to
    // two decimals. So 1500 gives "1.5 Th", 2,500,000 gives "25 L", 32,000,000 gives "3.2 Cr", and
    // 500 stays "500".
    public static String getShortMoneyFormat(double d_value) {

        if (isEmpty(d_value)) {
            return "";
        }

        NumberFormat numberFormat = new DecimalFormat();
        ((DecimalFormat) numberFormat).setMaximumFractionDigits(2);
        double c = d_value / 10000000;
        if ((int) c == 0) {
            double l = d_value / 100000;
            if ((int) l == 0) {
                double k = d_value / 1000;
                if ((int) k == 0) {
                    return "" + numberFormat.format(d_value);
                } else {
                    return numberFormat.format(k) + " Th";
                }
            } else {
                return numberFormat.format(l) + " L";
            }
        } else {
            return numberFormat.format(c) + " Cr";
        }
    }

    // Like getShortMoneyFormat, except that values from 1,000 to 99,999 are shown in full with
    // grouping rather than in thousands. Values under 1,000 are cut to their integer part, so
    // 25000 gives "25,000" and 999.7 gives "999". Null and zero give "".
    public static String getShortMoneyFormatForPerUnit(Double d_value) {

        if (isEmpty(d_value)) {
            return "";
        }

        NumberFormat numberFormat = new DecimalFormat();
        ((DecimalFormat) numberFormat).setMaximumFractionDigits(2);

        if ((int) (d_value / 10000000) == 0) {
            if ((int) (d_value / 100000) == 0) {
                if ((int) (d_value / 1000) == 0) {
                    return "" + d_value.intValue();
                } else {
                    return "" + numberFormat.format(d_value);
                }
            } else {
                return numberFormat.format(d_value / 100000) + " L";
            }
        } else {
            return numberFormat.format(d_value / 10000000) + " Cr";
        }
    }

    // The Integer goes to isEmpty(Object), which only checks null, so zero prints as "0". The
    // divisions are integer divisions, so fractions of a unit are dropped before formatting: 1500
    // gives "1 Th" and 250000 gives "2 L".
    public static String getShortMoneyFormat(Integer d_value) {

        if (isEmpty(d_value)) {
            return "";
        }

        NumberFormat numberFormat = new DecimalFormat();
        ((DecimalFormat) numberFormat).setMaximumFractionDigits(2);
        if ((int) (d_value / 10000000) == 0) {
            if ((int) (d_value / 100000) == 0) {
                if ((int) (d_value / 1000) == 0) {
                    return "" + numberFormat.format(d_value);
                } else {
                    return numberFormat.format(d_value / 1000) + " Th";
                }
            } else {
                return numberFormat.format(d_value / 100000) + " L";
            }
        } else {
            return numberFormat.format(d_value / 10000000) + " Cr";
        }
    }

    // Truncates toward zero to two places before formatting, so 2.999 gives "2.99" rather than
    // "3.00". Grouping is off, so 1234.5 gives "1234.50".
    public static String getDecimalFormat(final double d_value) {
        NumberFormat numberFormat = new DecimalFormat();
        ((DecimalFormat) numberFormat).setMaximumFractionDigits(2);
        ((DecimalFormat) numberFormat).setMinimumFractionDigits(2);
        ((DecimalFormat) numberFormat).setGroupingUsed(false);
        return numberFormat.format(truncateDouble(d_value));
    }

    public static String getDecimalFormat(final String s_format, final double d_value) {
        return new DecimalFormat(s_format).format(d_value);
    }

    /**
     * This method will clean up the given string. The issue with a given string is that it may
     * contain unencoded characters such as "’" which makes this string fail from displaying in HTML
     * browser (though it shows in text editor/console).
     */
    public static String cleanEncoding(final String content) {
        if (content == null) {
            return null;
        }

        // the issue is with conversion of chars like ’
        String cleanString = null;
        try {
            // Encodes and decodes as windows-1252, so characters it lacks become '?'. ISO-8859-1 is
            // the fallback when that charset is missing, and the lack of both is treated as fatal.
            cleanString = new String(content.getBytes("windows-1252"), "windows-1252");
        } catch (UnsupportedEncodingException e) {
            try {
                cleanString = new String(content.getBytes("ISO-8859-1"), "ISO-8859-1");
            } catch (UnsupportedEncodingException e1) {
                // this should not happen
                throw new Error(e1);
            }
        }

        return cleanString;
    }

    /**
     * Replaces all the '\n' sequences with "<br>". If no '\n' is present it will check for
     * '\r\n'. If no matches are found the string will be returned as is.
     */
    public static String toHtmlLineBreaks(String text) {

        if (text == null) {
            return text;
        }

        String delim = "\n";
        if (!text.contains(delim)) {
            delim = "\r\n";
            if (!text.contains(delim)) {
                return text;
            }
        }

        text = text.replace(delim, "<br>");
        return text;
    }

    // zeroIfNull and blankIfNull supply a typed default for null through the matching ifNull
    // overload.
    public static Float zeroIfNull(Float number) {
        return ifNull(number, 0f);
    }

    public static Double zeroIfNull(Double number) {
        return ifNull(number, 0d);
    }

    public static Integer zeroIfNull(Integer number) {
        return ifNull(number, 0);
    }

    public static String blankIfNull(String str) {
        return ifNull(str, "");
    }

    /**
     * Returns true if all objects are not empty.
     * 
     * @param objectList
     * @return true if all objects are not empty.
     */
    public static boolean isNotEmpty(Object... objectList) {

        // Every argument must be non-empty by isEmpty(Object), which picks its check from the
        // runtime type; a call with no arguments returns true. A single String argument lands here
        // as a one-element array.
        for (Object object : objectList) {
            if (isEmpty(object)) {
                return false;
            }
        }

        return true;
    }

    // Chosen at compile time for Double arguments, so zero counts as empty here, while a Double
    // passed as Object fails only when null.
    public static boolean isNotEmpty(Double... objectList) {

        for (Double object : objectList) {
            if (isEmpty(object)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Method to check whether the given value is null or zero.
     * 
     * @param toCheck value to check
     * @return returns true if the value is null or zero
     */
    public static boolean isEmpty(Double toCheck) {
        // -0.0 also counts as empty because it compares equal to 0.0; NaN does not.
        return toCheck == null || toCheck == 0.0;
    }

    /**
     * Method to check the given object is empty or not based on the type of the object. Verifies
     * strings, string arrays, collections and maps for emptiness.
     * 
     * @param toCheck instance of object
     * @return returns true if the object is empty
     */
    public static boolean isEmpty(Object toCheck) {
        // Overloads are chosen at compile time, so this method dispatches again by runtime type.
        // Types it does not list, including Double and Date, are checked only for null, so a zero
        // Double seen as Object is not empty.
        if (toCheck instanceof String) {
            return isEmpty((String) toCheck);
        } else if (toCheck instanceof String[]) {
            return isEmpty((String[]) toCheck);
        } else if (toCheck instanceof Collection<?>) {
            return isEmpty((Collection<?>) toCheck);
        } else if (toCheck instanceof Map<?, ?>) {
            return isEmpty((Map<?, ?>) toCheck);
        } else {
            return toCheck == null ? true : false;
        }
    }

    /**
     * Method to validate whether the string is empty or not.
     * 
     * @param toCheck string to validate
     * @return returns true if the string is empty.
     */
    public static boolean isEmpty(String toCheck) {
        // Treats whitespace-only text and the four letters "null" as empty, a rule that many
        // callers pick up through isEmpty(Object).
        return toCheck == null || toCheck.trim().length() == 0 || toCheck.equals("null");
    }

    /**
     * Method to validate whether the string array is empty or not.
     * 
     * @param toCheck string array to validate
     * @return returns true if the string array is empty.
     */
    public static boolean isEmpty(String[] toCheck) {
        return toCheck == null || toCheck.length == 0;
    }

    /**
     * Method to validate whether the collection is empty or not. Verifies whether the collection is
     * null, or all the values in the collection is empty.
     * 
     * @param toCheck collection to validate
     * @return returns true if the collection is empty.
     */
    public static boolean isEmpty(Collection<?> toCheck) {
        // A non-empty collection is still empty when every element is empty by isEmpty(Object). So
        // {"", null, " "} is empty, and nested collections are checked the same way.
        Boolean empty = (toCheck == null || toCheck.size() == 0);
        if (!empty) {
            Iterator<?> iterator = toCheck.iterator();
            empty = true;
            Object value = null;
            while (iterator.hasNext()) {
                value = iterator.next();
                if (!isEmpty(value)) {
                    empty = false;
                    break;
                }
            }
        }

        return empty;
    }

    /**
     * Method to validate whether the map is null or has no entries.
     * 
     * @param toCheck map to validate
     * @return returns true if the map is empty.
     */
    public static boolean isEmpty(Map<?, ?> toCheck) {
        return toCheck == null || toCheck.size() == 0;
    }

    // Works like the int overload after truncating the quotient and remainder, so 45.7 gives "
    // Forty Five". The tables hold 20 and 10 entries, so a must stay below 100.
    public static String twonum(double a) {

        StringBuilder sb = new StringBuilder();
        int quo = (int) (a / 10);
        int lsd = (int) (a % 10);
        if (a > 19) {
            sb.append(Utils.tens[quo]);
            sb.append(Utils.unitdo[lsd]);
        } else {
            sb.append(Utils.unitdo[(int) a]);
        }
        return sb.toString();
    }

    // Double.parseDouble accepts "NaN", which is reported as text; other unparsable input throws
    // NumberFormatException.
    public static String convertString(final String numStr) {
        double number = Double.parseDouble(numStr);
        if (Double.isNaN(number))
            return "Not A Number";

        return convertDouble(number);
    }

    // Math.round rounds halves up, so 12.5 is spelled as thirteen.
    public static String convertDouble(final Double number) {
        long numlong = (int) Math.round(number);
        return convert(numlong);
    }

    // Builds the words from the most significant group down, in crore, lakh, thousand and hundred
    // groups. 1234 gives "Rupees One Thousand Two Hundred and Thirty Four", and 250000 gives
    // "Rupees Two Lakh Fifty Thousand". Zero gives just "Rupees", which computeMoneyField checks
    // for.
    public static String convert(long num) {
        long a = 0, rem = 0, x = 0;
        int b = 0;
        StringBuilder sb = new StringBuilder("Rupees");
        int nc = 0;

        if ((int) num == 1) {
            sb.append(" One");
            return sb.toString();
        }

        while (num > 0) {
            // The digit count picks the branch. Each branch either finishes the number or spells
            // its leading group and continues with the remainder, so 1005 becomes " One Thousand"
            // and then " Five".
            nc = (int) numberCount(num);
            switch (nc) {
                case 1 :
                    sb.append(Utils.unitdo[(int) num]);
                    num = 0;
                    break;
                case 2 :
                    sb.append(Utils.twonum((int) num));
                    num = 0;
                    break;
                case 3 :
                    if (nc == 3) {
                        b = (int) num;
                    }
                    sb.append(Utils.threenum(b));
                    num = 0;
                    break;
                // With four or five digits, the thousands part (1 to 99) is spelled by twonum and
                // the rest below 1000 is left for the next pass.
                case 4 :
                case 5 :
                    x = 1000;
                    a = num / x;
                    rem = num % x;
                    sb.append(Utils.twonum((int) a));
                    sb.append(Utils.digit[2]);
                    num = rem;
                    break;
                case 6 :
                case 7 :
                    x = 100000;
                    a = num / x;
                    rem = num % x;
                    sb.append(Utils.twonum((int) a));
                    sb.append(Utils.digit[3]);
                    num = rem;
                    break;
                case 8 :
                case 9 :
                    x = 10000000;
                    a = num / x;
                    rem = num % x;
                    sb.append(Utils.twonum((int) a));
                    sb.append(Utils.digit[4]);
                    num = rem;
                    break;
                default :
                    // numbers with ten or more digits are not spelled out
                    num = 0;
                    break;
            }
        }
        return sb.toString();
    }

    // Counts decimal digits by dividing by 10; zero and negatives give 0. As a side effect it
    // leaves the last digit it extracted, which is the leading digit, in the static field r.
    public static int numberCount(long num) {
        int count = 0;
        while (num > 0) {
            r = ((int) num) % 10;
            num = num / 10;
            count++;
        }
        return count;
    }

    // Written by numberCount on every call; being a shared static, it holds the result of the most
    // recent call from any thread.
    public static int r;
    private static final String DEFAULT_DELIMITER = ",";

    // Indexed by values 0 to 19. Each word carries its own leading space so appends read as
    // separate words, and index 0 is empty so a zero units digit adds nothing.
    public static String[] unitdo = {
            "", " One", " Two", " Three", " Four", " Five", " Six", " Seven", " Eight", " Nine",
            " Ten", " Eleven", " Twelve", " Thirteen", " Fourteen", " Fifteen", " Sixteen",
            " Seventeen", " Eighteen", " Nineteen"
    };

    // Indexed by the tens digit; twonum reads it only for values above 19, so indexes 2 to 9 are
    // the ones used.
    public static String[] tens = {
            "", "Ten", " Twenty", " Thirty", " Forty", " Fifty", " Sixty", " Seventy", " Eighty",
            " Ninety"
    };
    // Group names, used by threenum (index 1) and by convert (indexes 2 to 4).
    public static String[] digit = {
            "", " Hundred", " Thousand", " Lakh", " Crore"
    };

    // Spells 0 to 99. Above 19 it joins the tens word and the units word, so 45 gives " Forty
    // Five" and 40 gives " Forty"; 0 to 19 come straight from unitdo. Values of 100 or more index
    // past the tens table.
    public static String twonum(int a) {
        StringBuilder sm = new StringBuilder();
        int quo = a / 10;
        int lsd = a % 10;
        if (a > 19) {
            sm.append(Utils.tens[quo]);
            sm.append(Utils.unitdo[lsd]);
        } else {
            sm.append(Utils.unitdo[a]);
        }
        return sm.toString();
    }

    // Spells 100 to 999 as the hundreds digit plus " Hundred", adding " and" and the last two
    // digits only when they are not zero. 300 gives " Three Hundred", and 234 gives " Two Hundred
    // and Thirty Four".
    public static String threenum(int b) {
        StringBuilder sb = new StringBuilder();
        int two = b / 100;
        int rem = b % 100;
        if (rem == 0) {
            sb.append(Utils.unitdo[two]);
            sb.append(Utils.digit[1]);
        } else {
            sb.append(Utils.unitdo[two]);
            sb.append(Utils.digit[1]);
            sb.append(" and");
            sb.append(Utils.twonum(rem));
        }
        return sb.toString();
    }

    // A missing key or null value gives ""; a present value must be a String, or the cast throws
    // ClassCastException.
    public static String checkString(final Map<String, Object> hm, final String FieldName) {
        final String flDate = hm.get(FieldName) == null ? ""
                : (String) hm.get(FieldName);
        return flDate;
    }

    // A missing key or null value gives 0.0; a present value must be a Double, so an Integer
    // stored under the key throws ClassCastException.
    public static Double checkDouble(final Map<String, Object> hm, final String FieldName) {
        final Object flDate = hm.get(FieldName) != null
                ? (Double) hm.get(FieldName)
                : 0.0;
        return (Double) flDate;
    }

    // Returns false for any Map and true for everything else, including null; the map's contents
    // are not examined.
    public static Boolean isEmptyVector(final Object vectors) {
        if ((vectors instanceof java.util.Map)) {
            return false;
        } else {
            return true;
        }

    }

    // Returns false for any List and true for everything else, including null; the list's size is
    // not examined.
    public static Boolean isEmptyDataTable(final Object dataTables) {

        if ((dataTables instanceof java.util.List)) {
            return false;
        } else {
            return true;
        }
    }

    // Combines getCompleteMessage and completeStackTraceToString under two headings, each line
    // ended with the system line separator.
    public static String dumpFullTrace(Throwable e) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(System.getProperty("line.separator")).append("Full Error Message:")
                .append(System.getProperty("line.separator"));
        buffer.append(Utils.getCompleteMessage(e)).append(System.getProperty("line.separator"))
                .append("Full Stack Trace:").append(System.getProperty("line.separator"));
        buffer.append(Utils.completeStackTraceToString(e));
        return buffer.toString();
    }

    // Numbers the throwable and then each cause in turn. An exception wrapping another gives
    // "[1:outer class name]=message" and "[2:inner class name]=message" on separate lines, and a
    // null message prints as "null".
    public static String getCompleteMessage(Throwable e) {
        StringBuffer buffer = new StringBuffer();
        int index = 1;
        Throwable nestedEx = e.getCause();
        buffer.append("[").append(index++).append(":").append(e.getClass().getName()).append("]=")
                .append(e.getMessage()).append(System.getProperty("line.separator"));
        nestedEx = e.getCause();
        while (nestedEx != null) {
            buffer.append("[").append(index++).append(":").append(nestedEx.getClass().getName())
                    .append("]=").append(nestedEx.getMessage())
                    .append(System.getProperty("line.separator"));
            nestedEx = nestedEx.getCause();
        }
        return buffer.toString();
    }

    // Follows getCause until it returns null and gives the deepest throwable; with no cause, the
    // argument itself is returned.
    public static Throwable getRootCause(Throwable e) {
        Throwable cause = null;
        Throwable result = e;
        cause = e.getCause();
        if (cause == null) {
            return result;
        } else {
            while (cause != null) {
                result = cause;
                cause = cause.getCause();
            }
            return result;
        }
    }

    // With no cause, it returns the throwable's own frames. Otherwise it concatenates the frames
    // of each cause, outermost first, and the top throwable's own frames are not included.
    public static StackTraceElement[] getCompleteStackTrace(Throwable e) {
        List<StackTraceElement> traces = new ArrayList<StackTraceElement>();
        Throwable cause = e.getCause();
        if (cause == null) {
            return e.getStackTrace();
        }

        while (cause != null) {
            for (StackTraceElement element : cause.getStackTrace()) {
                traces.add(element);
            }
            cause = cause.getCause();
        }

        return traces.toArray(new StackTraceElement[0]);
    }

    // Only a throwable without a cause has its own trace printed; otherwise each cause in the
    // chain is printed in turn, starting below the top throwable.
    public static String completeStackTraceToString(Throwable e) {
        StringWriter writer = null;
        PrintWriter printWriter = null;
        Throwable cause = e.getCause();
        if (cause == null) {
            return causeStackTraceToString(e);
        }

        writer = new StringWriter();
        while (cause != null) {
            printWriter = new PrintWriter(writer);
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        return writer.toString();
    }

    // Prints the throwable's full trace, including the "Caused by" sections that printStackTrace
    // adds.
    public static String causeStackTraceToString(Throwable e) {
        StringWriter writer = null;
        PrintWriter printWriter = null;
        writer = new StringWriter();
        printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        return writer.toString();
    }

    // Prints only the deepest cause, as found by getRootCause.
    public static String rootCauseStackTraceToString(Throwable e) {
        StringWriter writer = null;
        PrintWriter printWriter = null;
        Throwable rootCause = getRootCause(e);
        writer = new StringWriter();
        printWriter = new PrintWriter(writer);
        rootCause.printStackTrace(printWriter);

        return writer.toString();
    }

    // Parses numStr and formats it by mode. "towords" spells it through convertDouble.
    // "commaseparated" gives grouped text with at least two decimals and drops them for whole
    // numbers: "12" gives "12", "1234.5" gives "1,234.50". Any other mode gives ungrouped text:
    // "1234.5" gives "1234.50", "12.0" gives "12". The decimal point is looked up as '.', so the
    // commaseparated branch expects a locale that uses it.
    public static String getRoundedValue(final String numStr, final String decimalRequired) {

        String roundedValue = "";
        boolean isStringInteger = false;
        DecimalFormat myFormat = new DecimalFormat();
        myFormat.setMinimumFractionDigits(2);
        Double number = 0.0;
        Double differ = 0.0;
        int parseInt = 0;
        // A parse failure is swallowed: number stays 0.0 and the value is treated as non-integer,
        // so the default mode returns "0.00".
        try {
            number = Double.parseDouble(numStr);
            parseInt = (int) (number.doubleValue());
            differ = number.doubleValue() - parseInt;
            isStringInteger = (differ == 0) ? true : false;
        } catch (NumberFormatException nfe) {

        }

        if (decimalRequired.equalsIgnoreCase("towords")) {
            roundedValue = Utils.convertDouble(number);
        } else if (decimalRequired.equalsIgnoreCase("commaseparated")) {
            roundedValue = myFormat.format(number);
            if (isStringInteger) {
                roundedValue = roundedValue.substring(0, roundedValue.indexOf("."));
            }

        } else {
            roundedValue = isStringInteger
                    ? new Integer(parseInt).toString()
                    : myFormat.format(number).replace(",", "");

        }

        return roundedValue;
    }

    // Null, blank or the text "null" pass through unchanged; longer text is cut to its first 20
    // chars.
    public static String subStringTwentyCharacters(final String stringToCheck) {
        if (isNotEmpty(stringToCheck) && stringToCheck.length() > 20) {
            return stringToCheck.substring(0, 20);
        } else {
            return stringToCheck;
        }
    }

    /**
     * Creates an ordered map from key/value pairs, each given as an array whose first element is
     * the key and second element is the value.
     */
    public static <T> Map<String, T> toMap(Class<T> type, final Object[]... value) {
        // Each array needs at least two elements, with a String first. A repeated key takes the
        // later value but keeps the position of its first appearance, as LinkedHashMap does. The
        // cast to T is unchecked, so type only fixes the declared value type, and a wrong value
        // fails later where it is read.
        Map<String, T> map = new LinkedHashMap<String, T>();
        for (Object[] field : value) {
            map.put((String) field[0], (T) field[1]);
        }
        return map;
    }

    /**
     * Creates an ordered map from key/value pairs, each given as an array whose first element is
     * the key and second element is the value.
     */
    public static Map<String, Object> toMap(final Object[]... value) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (Object[] field : value) {
            map.put((String) field[0], field[1]);
        }
        return map;
    }

    // Two places, toward zero.
    public static Double truncateDouble(final Double dbl) {
        return truncateDouble(dbl, 2);
    }

    // Goes through String.valueOf so the decimal text is scaled, not the binary expansion.
    // Positive values round with FLOOR and the rest with CEILING, which truncates toward zero:
    // 2.999 gives 2.99 and -2.999 gives -2.99. Null gives null.
    public static Double truncateDouble(final Double dbl, int i) {
        if (dbl == null) {
            return null;
        }
        if (dbl.doubleValue() > 0) {
            return new BigDecimal(String.valueOf(dbl)).setScale(i, BigDecimal.ROUND_FLOOR)
                    .doubleValue();
        }
        return new BigDecimal(String.valueOf(dbl)).setScale(i, BigDecimal.ROUND_CEILING)
                .doubleValue();
    }

    // Vibrates, then opens the dialer with the number filled in; the string is parsed as a URI
    // exactly as given, with no scheme added. If no dialer can be found, a short "Error" toast is
    // shown.
    public static void callDialer(Context context, String phoneNumber) {
        System.out.println("NIMBER::" + phoneNumber);
        vibratePhone(context);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(phoneNumber));
        try {
            context.startActivity(intent);
            Log.i("Finished making a call", "");
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    // Targets one fixed mail app by package and activity name. When that app is missing,
    // startActivity throws ActivityNotFoundException, which is only printed, so the user sees
    // nothing.
    public static void sendEmail(Context context, String email, String subject, String body) {
        vibratePhone(context);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("plain/text");
            intent.setData(Uri.parse(email));
            intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");

            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {email});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Vibrates for 20 ms.
    public static void vibratePhone(Context context) {

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(20);
    }

    // The number must be 5 to 10 chars after trimming, and the code at most 4 chars before
    // trimming; a non-blank code is then put in front. The combined text must fit one of the
    // patterns below, so code "91" with a ten-digit number gives twelve digits and passes the
    // first pattern.
    public static boolean validatePhoneNumber(String countryCode, String phoneNo) {

        String phNo = phoneNo.trim();
        if (phNo.length() > 10 || phNo.length() < 5) {
            return false;
        }

        String cNo = countryCode;
        if (isNotEmpty(cNo) && cNo.length() > 4) {
            return false;
        }
        cNo = cNo.trim();
        if (isNotEmpty(cNo) && cNo.length() > 0) {
            phNo = cNo + phNo;
        }
        // validate phone numbers of format "1234567890"
        if (phNo.matches("\\d{9,13}"))
            return true;
        // validating phone number with a leading + or space
        else if (phNo.matches("[\\+\\s]\\d{9,13}"))
            return true;
        // validating phone number with -, . or spaces
        else if (phNo.matches("\\d{3}[-\\.\\s]\\d{3}[-\\.\\s]\\d{4}"))
            return true;
        // validating phone number with extension length from 3 to 5
        else if (phNo.matches("\\d{3}-\\d{3}-\\d{4}\\s(x|(ext))\\d{3,5}"))
            return true;
        // validating phone number where area code is in braces ()
        else if (phNo.matches("\\(\\d{3}\\)-\\d{3}-\\d{4}"))
            return true;
        // return false if nothing matches the input
        else
            return false;

    }

    // Runs the same five patterns as validatePhoneNumber on the trimmed text, without the length
    // and country-code steps.
    public static boolean validatePhoneNumberWithCode(String phoneNo) {

        String phNo = phoneNo.trim();
        if (phNo.matches("\\d{9,13}"))
            return true;
        // validating phone number with a leading + or space
        else if (phNo.matches("[\\+\\s]\\d{9,13}"))
            return true;
        // validating phone number with -, . or spaces
        else if (phNo.matches("\\d{3}[-\\.\\s]\\d{3}[-\\.\\s]\\d{4}"))
            return true;
        // validating phone number with extension length from 3 to 5
        else if (phNo.matches("\\d{3}-\\d{3}-\\d{4}\\s(x|(ext))\\d{3,5}"))
            return true;
        // validating phone number where area code is in braces ()
        else if (phNo.matches("\\(\\d{3}\\)-\\d{3}-\\d{4}"))
            return true;
        // return false if nothing matches the input
        else
            return false;

    }

    // Only MEDIA_MOUNTED counts; a read-only mount or any other state gives false.
    public static boolean checkSDCARDPresent() {
        boolean isSDPresent = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (isSDPresent) {
            return true;
        } else {
            return false;
        }
    }

    // nextInt(3001) yields 0 to 3000, so the result is from 1000 to 4000 inclusive; each call
    // creates a new Random.
    public static int GetRandomNo() {

        Random rn = new Random();
        // random number between 1000 and 4000
        int randomNum = rn.nextInt(3001) + 1000;
        return randomNum;
    }

    // First spells moneyAmt times amtType. When that is only "Rupees", because the product rounds
    // to zero or has ten or more digits, it spells moneyAmt alone. For a unit of at least 1000 it
    // then appends a unit word and a request to verify: 500 with 10,000,000 gives "Rupees Five
    // Hundred Crores ! (kindly verify)". If the result is still bare "Rupees", it returns "".
    public static String computeMoneyField(Double moneyAmt, Double amtType) {

        if (Double.isNaN(moneyAmt))
            return "";
        String strWithUnit = convert(Math.round(moneyAmt * amtType));
        if (strWithUnit.equalsIgnoreCase("Rupees")) {
            strWithUnit = convert(Math.round(moneyAmt));
            if (amtType >= 1000) {
                // currArr is indexed by the digit count of amtType / 1000, two digits a step: 1000
                // gives 1, one digit, so currArr[0]; 100000 gives 100, three digits, so currArr[1].
                int count = (numberCount(Math.round(amtType) / 1000) - 1) / 2;
                if (count < currArr.length)
                    strWithUnit += " " + currArr[count] + " (kindly verify)";
                else
                    strWithUnit += "kindly verify the entered amount";
            }
            if (strWithUnit.equalsIgnoreCase("Rupees"))
                return "";
        }
        return strWithUnit;
    }

    // Read by computeMoneyField. Entries 2 to 5 repeat the same word, so every unit in that range
    // is reported as crores.
    public static String[] currArr = {
            "Thousand !", "Lakhs !", "Crores !", "Crores !", "Crores !", "Crores !"
    };

    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    // Like isDouble but without the blank check: "" fails through NumberFormatException, and null
    // is not accepted because parseDouble throws NullPointerException for it.
    public static boolean chkisNumeric(String somethin) {
        boolean checkvariable = true;
        try {
            Double.parseDouble(somethin);
        } catch (NumberFormatException e) {
            checkvariable = false;
        }
        return checkvariable;
    }

    // Sizes a ListView to show every row at once. It measures each adapter view, sums their
    // heights plus the dividers between them, sets that height and requests layout. The list must
    // already have layout params, which are edited in place.
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convert view, so an adapter that
            // recycles views reuses one view for all measurements; layout params are set on the
            // first row only.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n-1 dividers between them, so five rows of 100 px with 2 px dividers give
        // 508.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * utility method to return the unit value based on the selected item in the Spinner
     */
    public static double convertUnitsToVal(Spinner spinnerPrice, String dataEntered) {
        // Commas are stripped before parsing, so "1,50" reads as 150. The label tests run in
        // order, and any label containing a capital 'L' takes the lakh factor before "Crore" or
        // "Thou" are checked: "2.5" with a lakh label gives 250000. A label matching none returns
        // the plain number.
        double dVal = Double.parseDouble(dataEntered.replace(",", ""));
        if (spinnerPrice.getSelectedItem().toString().contains("L")) {
            dVal = dVal * 100000;
        } else if (spinnerPrice.getSelectedItem().toString().contains("Crore")) {
            dVal = dVal * 10000000;
        } else if (spinnerPrice.getSelectedItem().toString().contains("Thou")) {
            dVal = dVal * 1000;
        } else {
            return dVal;
        }
        return dVal;
    }

    /**
     * interface for async task
     */
    public interface PostClientTaskListener {
        public void onPreExecuteConcluded();

        public void onPostExecuteConcluded(String result);
    }

    // Each thread sees its own flag, which starts at false until that thread sets it.
    public static class Semaphore extends ThreadLocal<Boolean> {

        @Override
        protected Boolean initialValue() {
            return false;
        }

    }

    // Fourteen-digit local date and time, year first, to the second; getDisplayDate and
    // getFormattedDisplayDate parse the same pattern.
    public static String getCurrentDateAndTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateTime = formatter.format(new Date());
        return dateTime;
    }

    // A new formatter for each call. The pattern follows SimpleDateFormat syntax, and a malformed
    // one throws IllegalArgumentException.
    public static String getCurrentTime(String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String dateTime = formatter.format(new Date());
        return dateTime;
    }

    // Formatting and parsing back with a seconds-only pattern drops the milliseconds, so the
    // timestamp is the current time truncated to the second.
    public static Timestamp getCurrentDateAndTimeInTimeStamp() {
        SimpleDateFormat ft = new SimpleDateFormat("yyyyMMddHHmmss");
        Timestamp updateTimeDate = null;
        String strDate = ft.format(new Date());
        try {
            Date parse = ft.parse(strDate);
            updateTimeDate = new Timestamp(parse.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return updateTimeDate;
    }

    // Expects "yyyy-MM-dd HH:mm:ss" text. A parse failure is printed and null is returned, so
    // callers must handle null.
    public static Date convertStringToDate(String strDate) {

        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parse = null;
        try {
            parse = ft.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse;
    }

    // Same as the one-argument form with a caller-supplied pattern; unparsable text gives null.
    public static Date convertStringToDate(String strDate, String format) {

        SimpleDateFormat ft = new SimpleDateFormat(format);
        Date parse = null;
        try {
            parse = ft.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parse;
    }

    public static String convertDateToString(Date date, String format) {
        SimpleDateFormat ft = new SimpleDateFormat(format);
        return ft.format(date);

    }

    // Reports true while Wi-Fi is connected or still connecting.
    public static boolean checkWiFiOn(Context mContext) {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWiFi =
                cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();

        return isWiFi;
    }

    /**
     * utility method to get the value from the data entered and the selected value in the
     * spinner
     */
    public static String getQueryRange(String dataValue, int spinnerPostionValue) {
        // Blank text or "null" gives null. Spinner positions 1, 2 and 3 multiply by a thousand, a
        // lakh and a crore, and any other position keeps the number. The result is the double's
        // text, so "2.5" at position 2 gives "250000.0".
        double val = 0;
        if (isNotEmpty(dataValue)) {
            val = Double.parseDouble(dataValue);
        } else {
            return null;
        }

        switch (spinnerPostionValue) {
            case 1:
                val = val * 1000;
                break;

            case 2:
                val = val * 100000;
                break;

            case 3:
                val = val * 10000000;
                break;
            default:
                break;
        }
        return String.valueOf(val);
    }

    /**
     * Broadcasts a launcher badge count update for this app; a count of zero or less clears it.
     * 
     * @param context the context.
     * @param count the badge count.
     */
    public static void addBadge(Context context, int count) {
        // Does nothing when no launcher activity of this app is found.
        String badgeCountClassName = getLauncherClassName(context);
        if (badgeCountClassName == null) {
            return;
        }

        Intent badgeUpdateIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // A count of zero or less is sent as a null badge_count extra.
        Integer itemCount = count > 0 ? count : null;
        badgeUpdateIntent.putExtra("badge_count", itemCount);
        badgeUpdateIntent.putExtra("badge_count_package_name", context.getPackageName());
        badgeUpdateIntent.putExtra("badge_count_class_name", badgeCountClassName);
        context.sendBroadcast(badgeUpdateIntent);
    }

    // Queries every activity that handles MAIN with LAUNCHER and returns the class name of the
    // first one whose package matches this app, compared ignoring case; none gives null.
    private static String getLauncherClassName(Context context) {

        PackageManager pm = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
            if (pkgName.equalsIgnoreCase(context.getPackageName())) {
                String className = resolveInfo.activityInfo.name;
                return className;
            }
        }
        return null;
    }

    // Spaces are removed first. Text longer than ten chars is split: the last ten chars are the
    // number, and the rest, without '+', is the code; a code of "0" becomes "91". So "+91" plus
    // ten digits gives {"91", the ten digits}. Ten chars or fewer leave the code slot null.
    public static String[] separateCodeAndPhoneNo(Context mContext, String mNumber) {

        String updMobile = mNumber.replace(" ", "");
        String[] mList = new String[2];

        if (updMobile.length() > 10) {
            String mPhone = updMobile.substring(updMobile.length() - 10, updMobile.length());
            String mCode = updMobile.substring(0, (updMobile.length() - 10));
            mCode = mCode.replace("+", "");
            if (mCode.equals("0"))
                mCode = "91";
            mList[0] = mCode;
            mList[1] = mPhone;
        } else {
            mList[1] = updMobile;
        }

        return mList;
    }

    // Synchronized on the class, so concurrent lookups run one at a time. A null number or no
    // matching contact gives an empty map; otherwise the map holds the contact's display name
    // mapped to an email address or "".
    public synchronized static HashMap<String, String> contactExistsInPhoneBook(Context mContext, String number) {
        HashMap<String, String> mList = new HashMap<String, String>();
        String emailId = "";
        Cursor cursor = null;
        if (number != null) {
            try {
                Uri phoneUri =
                        Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
                String[] projection = new String[] {
                        ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER,
                        ContactsContract.PhoneLookup.DISPLAY_NAME
                };
                cursor = mContext.getContentResolver().query(phoneUri, projection, null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String contactId =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
                        String name =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));

                        Cursor emails =
                                mContext.getContentResolver()
                                        .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                                        new String[] {
                                            contactId
                                        },
                                        null);
                        while (emails.moveToNext()) {
                            // only the last email address is kept
                            emailId =
                                    emails.getString(emails.getColumnIndex(
                                            ContactsContract.CommonDataKinds.Email.DATA));
                            int type =
                                    emails.getInt(emails.getColumnIndex(
                                            ContactsContract.CommonDataKinds.Email.TYPE));
                            String emailType =
                                    (String) ContactsContract.CommonDataKinds.Email.getTypeLabel(
                                            mContext.getResources(), type, "");
                        }
                        // The pair is stored when either the name or the email is non-blank, so
                        // the key may be a name with an empty email.
                        if (isNotEmpty(name) || isNotEmpty(emailId))
                            mList.put(name, emailId);
                        emails.close();
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return mList;
    }

    /**
     * Validates the format of the phone number and rejects numbers starting with +91140, +91120 or
     * +91113.
     * 
     * @param phNo Phone number to validate
     * @return true if the phone number is valid, else false.
     */
    public static boolean checkWeatherValidNumber(String phNo) {

        if (!validatePhoneNumberWithCode(phNo))
            return false;
        if (phNo.startsWith("+91140") || phNo.startsWith("+91120") || phNo.startsWith("+91113"))
            return false;
        return true;
    }

    /**
     * Returns the string with appended zero before number if the number is less than 10.
     * 
     * @param value input value
     * @return count string with appended zero before number if the number is less than 10
     */
    public static String appendZero(int value) {
        // Pads single-digit values for clock and date text: 7 gives "07", 12 gives "12".
        if (value < 10)
            return "0" + value;
        else
            return "" + value;

    }

    // Deletes each entry directly inside the folder. File.delete does not remove non-empty
    // subfolders, and a missing folder gives a null list, so nothing happens.
    public static void cleanUpOldImages() {
        String extr = Environment.getExternalStorageDirectory().toString();
        File mFolder = new File(extr, "RSquare/share");
        File[] files = mFolder.listFiles();
        if (files != null && files.length > 0)
            for (File f : files) {
                f.delete();
            }
    }

    // When an EditText has focus and a window token, the keyboard is hidden for that window.
    // Otherwise the window's soft-input mode is set to always hidden, which also governs the
    // window's keyboard behaviour afterwards.
    public static void hideSoftKeyboard(final Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currFocus = activity.getCurrentFocus();
        if (currFocus != null && currFocus.getWindowToken() != null
                && EditText.class.isAssignableFrom(currFocus.getClass())) {
            inputMethodManager.hideSoftInputFromWindow(currFocus.getWindowToken(), 0);
        } else {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    // Asks for at most one address. The call runs synchronously and throws IOException when the
    // geocoding service cannot be reached.
    public static List<Address> GetAddressfromGeoLocation(double lat, double lng, Context mContext)
            throws IOException {
        Geocoder gcd = new Geocoder(mContext, Locale.getDefault());
        return gcd.getFromLocation(lat, lng, 1);
    }

    // Returns the subtype name of the active network, or "" when there is none; isNotEmpty here is
    // only a null check.
    public static String getActiveNetwork(Context mContext) {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (isNotEmpty(info)) ? info.getSubtypeName() : "";
    }

    // true for any active network whose subtype name is not "EDGE" in any letter case; no active
    // network gives false.
    public static boolean check3GOrWifi(Context mContext) {
        boolean flag = false;
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (isNotEmpty(info)) {
            if (!info.getSubtypeName().equalsIgnoreCase("EDGE")) {
                flag = true;
            }
        }

        return flag;
    }

    // Maps the telephony network type to "2G", "3G" or "4G"; types not listed give "Unknown".
    public static String getNetworkType(Context context) {
        String strNetworkType = "";
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int type = telephonyManager.getNetworkType();

        switch (type) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                strNetworkType = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                strNetworkType = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                strNetworkType = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                strNetworkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                strNetworkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                strNetworkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                strNetworkType = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                strNetworkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                strNetworkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                strNetworkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                strNetworkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                strNetworkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                strNetworkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                strNetworkType = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                strNetworkType = "4G";
                break;
            default:
                strNetworkType = "Unknown";
                break;
        }
        return strNetworkType;

    }

    public static void showToast(Context mContext, String strMessage) {
        Toast.makeText(mContext, strMessage, Toast.LENGTH_SHORT).show();
    }

    public static void showSnakBar(View v, String strMessage) {
        Snackbar.make(v, strMessage, Snackbar.LENGTH_SHORT).show();
    }

    // duration takes Snackbar's length constants.
    public static void showSnakBar(View v, String strMessage, int duration) {
        Snackbar.make(v, strMessage, duration).show();
    }

    // Parses the whole response as XML and, for each Attribute element, maps the value of its
    // first attribute to the value of its first child node. An element with one attribute "x" and
    // text "y" adds x → y. Any exception is printed and ends parsing, and the pairs collected so
    // far are returned.
    public static HashMap<String, String> parseXMLData(String mResponse) {

        HashMap<String, String> map = new HashMap<String, String>();
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // the platform parser does not support these features
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new InputSource(new StringReader(mResponse)));

            doc.getDocumentElement().normalize();

            NodeList nList = doc.getElementsByTagName("Attribute");

            for (int temp = 0; temp < nList.getLength(); temp++) {
                Node nNode = nList.item(temp);
                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    // getAttributes().item(0) is null for an element without attributes; the
                    // resulting exception ends the loop through the outer catch.
                    String attValue = eElement.getAttributes().item(0).getNodeValue();
                    // An element with no children maps to "". A first child that is itself an
                    // element has a null node value, which is stored as null.
                    String nodeValue =
                            isNotEmpty(eElement.getChildNodes().item(0)) ? eElement.getChildNodes()
                                    .item(0)
                                    .getNodeValue() : "";
                    map.put(attValue, nodeValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;

    }

    // Lists installed applications and compares package names exactly.
    public static boolean isAgentsearchPresent(String packageName, Context context) {
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = context.getPackageManager();
        packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageName))
                return true;
        }
        return false;
    }

    // Opens the store listing through a market: URI. Without an app that handles it, startActivity
    // throws ActivityNotFoundException.
    public static void openInstallLinkOnGooglePlay(String packageName, Context mContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        mContext.startActivity(intent);
    }

    // getLaunchIntentForPackage returns null for a package that is missing or has no launch
    // activity, and startActivity then throws. Callers need the package present, which
    // isAgentsearchPresent can check first.
    public static void openAgentSearch(String packageName, Context mContext) {
        Intent i =
                mContext.getPackageManager()
                        .getLaunchIntentForPackage(packageName);
        mContext.startActivity(i);
    }

    // Case-insensitive match; no match also returns 0, the same as a match at the first position.
    public static int getPositionForMatchingString(List<String> arrString, String matchStr) {
        for (int i = 0; i < arrString.size(); i++) {
            if (arrString.get(i).equalsIgnoreCase(matchStr))
                return i;
        }
        return 0;
    }

    // Takes the current time to the second, moves it back by whole days of 86,400,000 ms, and
    // formats the result; a negative count moves forward. The 1000L operand makes the final
    // product a long.
    public static String getDateOnDemand(int toNumberOfDays) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = convertStringToDate(getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        Date dateBefore = new Date(date.getTime() - toNumberOfDays * 24 * 3600 * 1000L);
        return formatter.format(dateBefore);

    }

    // A new formatter per call, so callers never share one instance across threads.
    public static SimpleDateFormat getDateFormat(String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        return formatter;
    }

    // Each value seen a second time is added once to the result, so {"a","b","a","a"} gives {"a"};
    // order is not kept.
    public static Set<String> findDuplicates(List<String> listContainingDuplicates) {
        final Set<String> setToReturn = new HashSet<String>();
        final Set<String> set1 = new HashSet<String>();

        for (String yourInt : listContainingDuplicates) {
            if (!set1.add(yourInt)) {
                setToReturn.add(yourInt);
            }
        }
        return setToReturn;
    }

    // BigDecimal(double) takes the exact binary value, so halves that are stored slightly low
    // round down: 2.675 to two places gives 2.67. Negative places throw IllegalArgumentException.
    public static double round(double value, int places) {
        if (places < 0)
            throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    // For comma-separated "n Sq Ft" entries, the numbers are sorted ascending, joined with " ,",
    // and the unit is added once at the end: "1200 Sq Ft,950 Sq Ft" gives "950 ,1200Sq Ft".
    // Entries without "Sq Ft" count as 0, text without a comma is returned as is, and blank input
    // gives an empty builder.
    public static StringBuilder getFormattedAreaRangeFromSizes(String sizeToSortDesc) {
        StringBuilder areaRange = new StringBuilder();
        if (isNotEmpty(sizeToSortDesc)) {
            if (sizeToSortDesc.contains(",")) {
                String arrSize[] = sizeToSortDesc.split(",");
                double arrToSort[] = new double[arrSize.length];
                for (int i = 0; i < arrSize.length; i++) {
                    if (arrSize[i].contains("Sq Ft"))
                        arrToSort[i] =
                                Double.parseDouble(arrSize[i].replace("Sq Ft", "").trim());
                }

                Arrays.sort(arrToSort);
                for (int i = 0; i < arrToSort.length; i++) {
                    String value = Double.valueOf(arrToSort[i]).toString().trim();
                    // Drops the ".0" that Double.toString adds to whole numbers.
                    if (value.endsWith(".0"))
                        value = value.replace(".0", "").trim();
                    areaRange.append(value);
                    if (i < arrToSort.length - 1) {
                        areaRange.append(" ,");
                    }
                    if (i == arrToSort.length - 1) {
                        areaRange.append("Sq Ft");
                    }
                }
            } else {
                areaRange.append(sizeToSortDesc);
            }
        }

        return areaRange;

    }

    // The last name gets a leading space only when present; if the first name is blank, the result
    // starts with that space.
    public static String getFormattedFullName(String mFirstName, String mLastName) {
        StringBuilder fullName = new StringBuilder();

        if (isNotEmpty(mFirstName))
            fullName.append(mFirstName);

        if (isNotEmpty(mLastName))
            fullName.append(" " + mLastName);

        return fullName.toString();
    }

    // Buckets the time since regDate, each result followed by " ago". Under a minute shows "1
    // min"; then come minutes under an hour, hours under a day, days under a week, and weeks
    // rounded up under 30 days (10 days gives "2 wk"). After that come months under a year, and
    // then years rounded up (400 days gives "2 yr"). A null date gives "".
    public static String getFormattedRegistrationDate(Date regDate) {
        String formattedDateString = "";
        if (isNotEmpty(regDate)) {
            // current System Date as milliseconds
            long currentDate = new Date().getTime();
            long postDate = (regDate).getTime();
            // time elapsed since the post date
            long totalDifferenceInMillis = currentDate - postDate;
            // A date in the future gives a negative difference, which falls into this first bucket
            // as "1 min".
            if (TimeUnit.MILLISECONDS.toSeconds(totalDifferenceInMillis) < 60) {
                // less than one minute
                formattedDateString = "1 min";
            } else if ((TimeUnit.MILLISECONDS.toMinutes(totalDifferenceInMillis)) < 60) {
                // less than one hour
                long minutes = TimeUnit.MILLISECONDS.toMinutes(totalDifferenceInMillis);
                if (minutes == 1) {
                    formattedDateString = minutes + " min";
                } else {
                    formattedDateString = minutes + " min";
                }
            } else if ((TimeUnit.MILLISECONDS.toHours(totalDifferenceInMillis)) < 24) {
                long hours = TimeUnit.MILLISECONDS.toHours(totalDifferenceInMillis);
                if (hours == 1) {
                    formattedDateString = hours + " hr";
                } else {
                    formattedDateString = hours + " hr";
                }
            } else if ((TimeUnit.MILLISECONDS.toDays(totalDifferenceInMillis)) < 7) {
                long days = TimeUnit.MILLISECONDS.toDays(totalDifferenceInMillis);
                if (days == 1) {
                    formattedDateString = days + " d";
                } else {
                    formattedDateString = days + " d";
                }
            } else if ((TimeUnit.MILLISECONDS.toDays(totalDifferenceInMillis)) < 30) {
                long days = (TimeUnit.MILLISECONDS.toDays(totalDifferenceInMillis));
                formattedDateString = (int) Math.ceil(((double) days / 7)) + " wk";
            }

            else if ((TimeUnit.MILLISECONDS.toDays(totalDifferenceInMillis)) < 365) {
                // The month bucket rounds up from 60 days on and down before that: 45 days gives
                // floor(1.5) = 1, while 75 days gives ceil(2.5) = 3.
                long days = (TimeUnit.MILLISECONDS.toDays(totalDifferenceInMillis)) - 30;
                if (days > 29) {
                    formattedDateString =
                            (int) Math.ceil(((double) TimeUnit.MILLISECONDS
                                    .toDays(totalDifferenceInMillis) / 30))
                                    + " m";
                } else {
                    formattedDateString =
                            (int) Math.floor(((double) TimeUnit.MILLISECONDS
                                    .toDays(totalDifferenceInMillis) / 30))
                                    + " m";
                }
            } else {
                formattedDateString =
                        (int) Math.ceil(((double) TimeUnit.MILLISECONDS
                                .toDays(totalDifferenceInMillis) / 365))
                                + " yr";
            }

        }
        // The suffix is added only when a bucket produced text, which happens whenever the date
        // was not null.
        if (formattedDateString != "")
            formattedDateString += " ago";
        return formattedDateString;
    }

    // Both null and a Date at time zero give "".
    public static String getDateOnDemandFormat(Date mDate, String mFormat) {

        String finalDate = "";
        if (isNotEmpty(mDate) && mDate.getTime() != 0) {
            SimpleDateFormat formatter = new SimpleDateFormat(mFormat);
            finalDate = formatter.format(mDate);
        }
        return finalDate;
    }

    // Same fourteen-digit text as getCurrentDateAndTime; the parse in between only prints a trace
    // if the text cannot be read back.
    public static String getCurrentDateAndTimeInString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateTime = formatter.format(Calendar.getInstance().getTime());
        try {
            Date parse = formatter.parse(dateTime);

            new Timestamp(parse.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateTime;
    }

    // Converts fourteen-digit yyyyMMddHHmmss text to day, short month name, year and twelve-hour
    // time with an AM/PM marker. Unparsable input gives "" after the trace is printed.
    public static String getDisplayDate(String updDate) {
        String strDisplayDate = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = formatter.parse(updDate);
            formatter = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
            strDisplayDate = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDisplayDate;
    }

    /**
     * Returns the short month name for a zero-based month number, or an empty string if it is out
     * of range.
     */
    public static String getMonthName(int value) {
        String monthName = "";
        switch (value + 1) { // months are zero-based
            case 1:
                monthName = "Jan";
                break;
            case 2:
                monthName = "Feb";
                break;
            case 3:
                monthName = "Mar";
                break;
            case 4:
                monthName = "Apr";
                break;
            case 5:
                monthName = "May";
                break;
            case 6:
                monthName = "Jun";
                break;
            case 7:
                monthName = "Jul";
                break;
            case 8:
                monthName = "Aug";
                break;
            case 9:
                monthName = "Sep";
                break;
            case 10:
                monthName = "Oct";
                break;
            case 11:
                monthName = "Nov";
                break;
            case 12:
                monthName = "Dec";
                break;

            default:
                monthName = "";
                break;
        }
        return monthName;
    }

    // Same buckets as getFormattedRegistrationDate, read from fourteen-digit yyyyMMddHHmmss text;
    // unlike that method, a parse failure returns null rather than "".
    public static String getFormattedDisplayDate(String updDate) {
        String formattedDateString = "";

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date;
        try {
            date = formatter.parse(updDate);
            Date timeDate = new Timestamp(date.getTime());
            if (isNotEmpty(timeDate)) {
                // current System Date as milliseconds
                long currentDate = new Date().getTime();
                long postDate = (timeDate).getTime();
                // time elapsed since the post date
                long totalDifferenceInMillis = currentDate - postDate;
                if (TimeUnit.MILLISECONDS.toSeconds(totalDifferenceInMillis) < 60) {
                    // less than one minute
                    formattedDateString = "1 min";
                } else if ((TimeUnit.MILLISECONDS.toMinutes(totalDifferenceInMillis)) < 60) {
                    // less than one hour
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(totalDifferenceInMillis);
                    if (minutes == 1) {
                        formattedDateString = minutes + " min";
                    } else {
                        formattedDateString = minutes + " min";
                    }
                } else if ((TimeUnit.MILLISECONDS.toHours(totalDifferenceInMillis)) < 24) {
                    long hours = TimeUnit.MILLISECONDS.toHours(totalDifferenceInMillis);
                    if (hours == 1) {
                        formattedDateString = hours + " hr";
                    } else {
                        formattedDateString = hours + " hr";
                    }
                } else if ((TimeUnit.MILLISECONDS.toDays(totalDifferenceInMillis)) < 7) {
                    long days = TimeUnit.MILLISECONDS.toDays(totalDifferenceInMillis);
                    if (days == 1) {
                        formattedDateString = days + " d";
                    } else {
                        formattedDateString = days + " d";
                    }
                } else if ((TimeUnit.MILLISECONDS.toDays(totalDifferenceInMillis)) < 30) {
                    long days = (TimeUnit.MILLISECONDS.toDays(totalDifferenceInMillis));
                    formattedDateString = (int) Math.ceil(((double) days / 7)) + " wk";
                }

                else if ((TimeUnit.MILLISECONDS.toDays(totalDifferenceInMillis)) < 365) {
                    long days = (TimeUnit.MILLISECONDS.toDays(totalDifferenceInMillis)) - 30;
                    if (days > 29) {
                        formattedDateString =
                                (int) Math.ceil(((double) TimeUnit.MILLISECONDS
                                        .toDays(totalDifferenceInMillis) / 30))
                                        + " m";
                    } else {
                        formattedDateString =
                                (int) Math.floor(((double) TimeUnit.MILLISECONDS
                                        .toDays(totalDifferenceInMillis) / 30))
                                        + " m";
                    }
                } else {
                    formattedDateString =
                            (int) Math.ceil(((double) TimeUnit.MILLISECONDS
                                    .toDays(totalDifferenceInMillis) / 365))
                                    + " yr";
                }

            }

            if (formattedDateString != "")
                formattedDateString += " ago";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return formattedDateString;
    }

    /* Registers the daily verse reminder alarm */
    public static void RegisterAlarmBroadcast(Context mContext) {
        // The reminder time is stored as strings under "VerseHour" and "VerseMin", defaulting to
        // 6:30; a stored value that is not a whole number throws NumberFormatException here.
        SharedPreferences prefs = mContext.getSharedPreferences("MyPref", mContext.MODE_PRIVATE);
        int hour = Integer.parseInt(prefs.getString("VerseHour", "6"));
        int minute = Integer.parseInt(prefs.getString("VerseMin", "30"));

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        // set the start time ...with a certain defined time
        c2.set(Calendar.HOUR_OF_DAY, hour);
        c2.set(Calendar.MINUTE, minute);

        // if the time has already passed today, start tomorrow
        if (c2.compareTo(c1) <= 0)
        {
            c2.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Seconds are zeroed only after the comparison, so the start lands on the whole minute.
        c2.set(Calendar.SECOND, 0);

        // Clears any earlier alarm first. This also disables the receiver, so enabling it has to
        // come afterwards.
        cancelReminderDaileVerse(mContext);
        // Enable the receiver
        ComponentName receiver = new ComponentName(mContext,
                DailyAlarmReceiver.class);
        PackageManager pm = mContext.getPackageManager();

        // Re-enables the receiver that the cancel above disabled, so it can take the alarm
        // broadcast; DONT_KILL_APP leaves the running process alone.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        Intent myIntent = new Intent(mContext.getApplicationContext(),
                DailyAlarmReceiver.class);

        // Matching in cancelReminderDaileVerse depends on the intent's component and this request
        // code, not on the context. So the application context here and the plain context there
        // still name the same alarm. PRAYER_REMINDER_REQUEST_CODE keeps the prayer alarm apart
        // from this one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                mContext.getApplicationContext(), DAILY_REMINDER_REQUEST_CODE,
                myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The repeat is inexact, so the system may shift each daily delivery to batch it with
        // other alarms.
        AlarmManager alarmManager = (AlarmManager) mContext
                .getSystemService(mContext.ALARM_SERVICE);

        // Set the alarm to repeat everyday at same time
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, c2.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    // Disables the receiver, then cancels the alarm and the PendingIntent itself. With
    // FLAG_UPDATE_CURRENT, getBroadcast returns the PendingIntent that the register method made
    // when component and request code match, or creates one when none exists, so the cancel works
    // either way.
    public static void cancelReminderDaileVerse(Context mContext) {
        ComponentName receiver = new ComponentName(mContext,
                DailyAlarmReceiver.class);
        PackageManager pm = mContext.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        Intent myIntent = new Intent(mContext,
                DailyAlarmReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                mContext, DAILY_REMINDER_REQUEST_CODE,
                myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) mContext
                .getSystemService(mContext.ALARM_SERVICE);

        alarmManager.cancel(pendingIntent);
        // Cancelling the PendingIntent too means a later getBroadcast builds a fresh one instead
        // of reusing this token.
        pendingIntent.cancel();

    }

    // Register and cancel must use the same code for each alarm; changing a value would leave
    // alarms set under the old code out of reach of cancel.
    public static final int DAILY_REMINDER_REQUEST_CODE = 100;
    public static final int PRAYER_REMINDER_REQUEST_CODE = 200;

    /* Registers the daily prayer reminder alarm */
    public static void RegisterAlarmBroadcastForPrayer(Context mContext) {
        // Same steps as RegisterAlarmBroadcast, using "PrayerHour" and "PrayerMin" with defaults
        // 20 and "00" (parsed as 0), so 20:00, plus its own receiver and
        // PRAYER_REMINDER_REQUEST_CODE.
        SharedPreferences prefs = mContext.getSharedPreferences("MyPref", mContext.MODE_PRIVATE);
        int hour = Integer.parseInt(prefs.getString("PrayerHour", "20"));
        int minute = Integer.parseInt(prefs.getString("PrayerMin", "00"));

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        // set the start time ...with a certain defined time
        c2.set(Calendar.HOUR_OF_DAY, hour);
        c2.set(Calendar.MINUTE, minute);

        // if the time has already passed today, start tomorrow
        if (c2.compareTo(c1) <= 0)
        {
            c2.add(Calendar.DAY_OF_MONTH, 1);
        }

        c2.set(Calendar.SECOND, 0);

        // Cancel first, as in the verse alarm: it disables the receiver that the next step
        // enables.
        cancelReminderForPrayers(mContext);
        // Enable the receiver
        ComponentName receiver = new ComponentName(mContext,
                PrayerRemiderAlarmReceiver.class);
        PackageManager pm = mContext.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        Intent myIntent = new Intent(mContext.getApplicationContext(),
                PrayerRemiderAlarmReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                mContext.getApplicationContext(), PRAYER_REMINDER_REQUEST_CODE,
                myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) mContext
                .getSystemService(mContext.ALARM_SERVICE);

        // Set the alarm to repeat everyday at same time
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, c2.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    // Counterpart of cancelReminderDaileVerse for the prayer receiver and its request code.
    public static void cancelReminderForPrayers(Context mContext) {
        ComponentName receiver = new ComponentName(mContext,
                PrayerRemiderAlarmReceiver.class);
        PackageManager pm = mContext.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        Intent myIntent = new Intent(mContext,
                PrayerRemiderAlarmReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                mContext, PRAYER_REMINDER_REQUEST_CODE,
                myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) mContext
                .getSystemService(mContext.ALARM_SERVICE);

        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();

    }

    // Returns the fallback only for null; zero, NaN and empty strings pass through unchanged, here
    // and in the other ifNull overloads.
    public static Double ifNull(Double toCheck, Double ifNull) {
        return toCheck == null ? ifNull : toCheck;
    }

    public static Float ifNull(Float toCheck, Float ifNull) {
        return toCheck == null ? ifNull : toCheck;
    }

    public static Integer ifNull(Integer toCheck, Integer ifNull) {
        return toCheck == null ? ifNull : toCheck;
    }

    public static String ifNull(String toCheck, String ifNull) {
        return toCheck == null ? ifNull : toCheck;
    }

    public static Date ifNull(Date toCheck, Date ifNull) {
        return toCheck == null ? ifNull : toCheck;
    }

    public static NotificationManager mNotificationManager = null;

    // Builds hash codes by folding fields into a running value. Each hash call multiplies the seed
    // by 37 and adds the field's term, so callers chain calls starting from SEED and pass each
    // result on as the next seed.
    public static final class HashUtil {

        /**
         * An initial value for a <code>hashCode</code>, to which is added
         * contributions from fields. Using a non-zero value decreases collisions of
         * <code>hashCode</code> values.
         */
        public static final int SEED = 23;

        /**
         * booleans.
         */
        public static int hash(int aSeed, boolean aBoolean) {
            // true adds 1 and false adds 0, so hash(SEED, true) is 37 × 23 + 1 = 852.
            return firstTerm(aSeed) + (aBoolean ? 1 : 0);
        }

        /**
         * chars.
         */
        public static int hash(int aSeed, char aChar) {
            return firstTerm(aSeed) + (int) aChar;
        }

        /**
         * ints.
         */
        public static int hash(int aSeed, int aInt) {
            /*
             * Implementation Note Note that byte and short are handled by this method, through
             * implicit conversion.
             */
            return firstTerm(aSeed) + aInt;
        }

        /**
         * longs.
         */
        public static int hash(int aSeed, long aLong) {
            // Folds the high 32 bits into the low 32 with XOR before narrowing, so 1L << 32
            // contributes 1.
            return firstTerm(aSeed) + (int) (aLong ^ (aLong >>> 32));
        }

        /**
         * floats.
         */
        public static int hash(int aSeed, float aFloat) {
            // Float bits are hashed as an int, so 0.0f and -0.0f hash differently.
            return hash(aSeed, Float.floatToIntBits(aFloat));
        }

        /**
         * doubles.
         */
        public static int hash(int aSeed, double aDouble) {
            // Double bits go through the fold in the long overload.
            return hash(aSeed, Double.doubleToLongBits(aDouble));
        }

        /**
         * <code>aObject</code> is a possibly-null object field, and possibly an array.
         * 
         * If <code>aObject</code> is an array, then each element may be a primitive or a possibly-null
         * object.
         */
        public static int hash(int aSeed, Object aObject) {
            // Null adds 0 and a non-array adds its hashCode. An array folds each element in order,
            // starting from aSeed and recursing into nested arrays; an empty array returns aSeed
            // unchanged.
            int result = aSeed;
            if (aObject == null) {
                result = hash(result, 0);
            } else if (!isArray(aObject)) {
                result = hash(result, aObject.hashCode());
            } else {
                int length = Array.getLength(aObject);
                // Elements are read boxed through reflection, so primitive arrays work too; an
                // element that is the array itself is skipped, so that direct self-reference does
                // not recurse.
                for (int idx = 0; idx < length; ++idx) {
                    Object item = Array.get(aObject, idx);
                    // recursive call!
                    if (item != aObject)
                        result = hash(result, item);

                }
            }
            return result;
        }

        private static final int fODD_PRIME_NUMBER = 37;

        private static int firstTerm(int aSeed) {
            return fODD_PRIME_NUMBER * aSeed;
        }

        private static boolean isArray(Object aObject) {
            return aObject.getClass().isArray();
        }
    }

    // Backs createBlockIterator. ptr marks the start of the next block and only moves forward over
    // the string given at construction.
    static class NumCharsIterator implements Iterator {

        private final String buffer;

        private final int block;

        private int ptr;

        private final int len;

        NumCharsIterator(String data, int m) {
            buffer = data;
            block = m;
            ptr = 0;
            len = data.length();
        }

        public final boolean hasNext() {
            return ptr < len;
        }

        /**
         * The last block is shortened to what remains. Past the end, next() does not throw; it
         * returns "" and ptr stays put.
         */
        public final Object next() {
            int c = ptr;
            int i = block;
            final int last = len;

            if (c + i >= last) {
                i = last - c;
            }

            final String data = buffer.substring(ptr, ptr += i);

            return data;
        }

        /**
         * Removal is ignored, so the underlying string never changes.
         */
        public void remove() {
        }
    }

}
