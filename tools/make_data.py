#!/usr/bin/env python3
# Builds src/main/assets/bible.db and src/main/assets/vv.aaa from the King James Version that
# diatheke prints (apt: sword-text-kjv diatheke). Run from anywhere: python3 tools/make_data.py
import os
import re
import sqlite3
import subprocess

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets")
# Verse lines look like "   I Samuel 3:4: text"; every other line (Psalm titles, blanks) is skipped.
VERSE_LINE = re.compile(r"^\s*(.+?) (\d+):(\d+): (.*)$")


def book_name(name):
    # diatheke writes "I Samuel", "III John" and "Revelation of John"; the app shows "1 Samuel",
    # "3 John" and "Revelation".
    first, _, rest = name.partition(" ")
    if first in ("I", "II", "III"):
        name = str(len(first)) + " " + rest
    return "Revelation" if name == "Revelation of John" else name


def read_kjv():
    out = subprocess.run(["diatheke", "-b", "engKJV2006eb", "-f", "plain", "-k", "Gen 1:1-Rev 22:21"],
                         check=True, capture_output=True, text=True).stdout
    verses = []  # (book name, chapter, verse, text) in Bible order
    for line in out.splitlines():
        m = VERSE_LINE.match(line)
        if m:
            text = m.group(4).replace("\u00b6", "").strip()
            verses.append((book_name(m.group(1)), int(m.group(2)), int(m.group(3)), text))
    assert len(verses) == 31102, len(verses)
    return verses


def new_db(name):
    path = os.path.join(ASSETS, name)
    if os.path.exists(path):
        os.remove(path)
    return sqlite3.connect(path)


def finish(db):
    # user_version 1 equals DB_VERSION in the helpers, so SQLiteOpenHelper neither creates nor
    # upgrades the copied file.
    db.execute("PRAGMA user_version=1")
    db.commit()
    db.execute("VACUUM")
    db.close()


def make_bible(verses):
    db = new_db("bible.db")
    db.execute("CREATE TABLE book(id INTEGER PRIMARY KEY, testament INTEGER, name TEXT, chapters INTEGER)")
    db.execute("CREATE TABLE verse(book INTEGER, chapter INTEGER, number INTEGER, text TEXT)")
    ids, chapters = {}, {}  # verses come in order, so the last chapter seen is the count
    for name, chapter, number, text in verses:
        ids.setdefault(name, len(ids))
        chapters[name] = chapter
        db.execute("INSERT INTO verse VALUES(?,?,?,?)", (ids[name], chapter, number, text))
    assert len(ids) == 66, len(ids)
    # Ids 0..38 are the Old Testament (1), 39..65 the New Testament (2).
    for name, book_id in ids.items():
        db.execute("INSERT INTO book VALUES(?,?,?,?)", (book_id, 1 if book_id < 39 else 2, name, chapters[name]))
    db.execute("CREATE INDEX verse_ref ON verse(book, chapter, number)")
    finish(db)


def make_vv(verses):
    # Tables and columns as DatabaseHelper names them. Verses1 rowids run 1..31102 in Bible order,
    # which is what getTodayBibleVerse picks from.
    db = new_db("vv.aaa")
    db.execute("CREATE TABLE favorite(Book TEXT, Chapter INTEGER, Verse INTEGER, Text TEXT, Date TEXT)")
    db.execute("CREATE TABLE note(Id INTEGER PRIMARY KEY AUTOINCREMENT, Title TEXT, Content TEXT,"
               " CreatedDate TEXT, CalenderDate TEXT)")
    db.execute("CREATE TABLE Verses1(Verse TEXT)")
    for rowid, (name, chapter, number, text) in enumerate(verses, 1):
        db.execute("INSERT INTO Verses1(rowid, Verse) VALUES(?,?)",
                   (rowid, "%s (%s %d:%d)" % (text, name, chapter, number)))
    finish(db)


if __name__ == "__main__":
    kjv = read_kjv()
    make_bible(kjv)
    make_vv(kjv)
