package com.dortera.theholybible_malayalam.NavigationBase;

// Target of MainActivity.getPendingIntent(): opens the main screen and its verses.
public class BibleVersesActivity extends MainActivity {
}
