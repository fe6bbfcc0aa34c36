#!/usr/bin/env python3
"""Makes the app's binary resources from readable sources; run from the repository root:

    python3 tools/make_data.py

- src/main/data/learnwordinfos.sql -> src/main/res/raw/learnwordinfos (SQLite dictionary)
- src/main/data/city.sql -> src/main/assets/city.db (SQLite, table mp_region), plus the picker's
  src/main/res/values/arrays.xml and src/main/java/com/bin/fzh/data/AddressArrays.java
- PLACEHOLDERS below -> src/main/res/drawable/*.png (plain one-colour images)
"""
import os
import sqlite3
import struct
import zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MAIN = os.path.join(ROOT, "src", "main")

# name: (width, height, colour, second colour for the right half or None)
PLACEHOLDERS = {
    "biz_ad_new_version1_img0": (48, 48, "4FC3F7", None),
    "biz_ad_new_version1_img1": (48, 48, "81C784", None),
    "biz_ad_new_version1_img2": (48, 48, "FFB74D", None),
    "biz_ad_new_version1_img3": (48, 48, "BA68C8", None),
    "default_avatar": (48, 48, "90A4AE", None),
    "default_bg_pic": (48, 32, "CFD8DC", None),
    "icon_photo_nor_720": (48, 32, "B0BEC5", None),
    "img_loading": (48, 48, "CFD8DC", None),
    "img_empty": (48, 48, "EEEEEE", None),
    "img_failed": (48, 48, "EF9A9A", None),
    "pictures_no": (48, 48, "ECEFF1", None),
    "img_cameras_new": (48, 48, "546E7A", None),
    "img_noselect": (24, 24, "E0E0E0", None),
    "img_select": (24, 24, "43A047", None),
    "note_select_nol": (24, 24, "E0E0E0", None),
    "note_select_sel": (24, 24, "43A047", None),
    "note_edit_nol": (32, 24, "64B5F6", None),
    "note_edit_sel": (32, 24, "0D47A1", None),
    "btn_on": (48, 24, "43A047", None),
    "btn_off": (48, 24, "BDBDBD", None),
    "center_setting": (24, 24, "BBDEFB", None),
    "icon_more1": (24, 24, "E3F2FD", None),
    "sharebg": (24, 24, "BBDEFB", None),
    "icon_cart_sel": (24, 24, "FB8C00", None),
    "icon_arrow_down_sel": (24, 24, "E3F2FD", None),
    "icon_arrow_up_sel": (24, 24, "90CAF9", None),
    "select_one": (16, 16, "1E88E5", None),
    # two-part tab background of MyCollectActivity: the selected half is blue
    "msg_system": (48, 24, "2E7BD6", "FFFFFF"),
    "msg_service": (48, 24, "FFFFFF", "2E7BD6"),
    "tab_home": (24, 24, "1E88E5", None),
    "tab_lib": (24, 24, "43A047", None),
    "tab_info": (24, 24, "FB8C00", None),
    "tab_my": (24, 24, "8E24AA", None),
}


def write_png(path, width, height, left, right):
    def rgb(h):
        return bytes(int(h[i:i + 2], 16) for i in (0, 2, 4))
    half = width // 2
    row = rgb(left) * (half if right else width) + (rgb(right) * (width - half) if right else b"")
    raw = b"".join(b"\x00" + row for _ in range(height))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def build_db(sql_path, db_path):
    if os.path.exists(db_path):
        os.remove(db_path)
    os.makedirs(os.path.dirname(db_path), exist_ok=True)
    db = sqlite3.connect(db_path)
    with open(sql_path, encoding="utf-8") as f:
        db.executescript(f.read())
    db.commit()
    return db


def check_dictionary(db):
    # every pinyin of a character must be reachable from table pron, every radical from table bushou
    prons = {r[0] for r in db.execute("select pinyin from pron")}
    radicals = {r[0] for r in db.execute("select bs from bushou")}
    for word, pinyin, bushou in db.execute("select wordName, pinyin, bushou from allWordInfo"):
        assert bushou in radicals, (word, bushou)
        for p in pinyin.split(","):
            assert p in prons, (word, p)


def write_address_arrays(db):
    def children(parent):
        return db.execute("select region_id, region_name from mp_region where parent_id=? order by region_id",
                          (parent,)).fetchall()

    def item(name):
        return "        <item>%s</item>" % name
    xml = ['<?xml version="1.0" encoding="utf-8"?>',
           "<!-- 由 tools/make_data.py 从 src/main/data/city.sql 生成 -->",
           "<resources>",
           '    <string-array name="province_item">']
    provinces = children(0)
    xml += [item(n) for _, n in provinces] + ["    </string-array>"]
    java_cities = []
    java_districts = []
    for p, (pid, _) in enumerate(provinces):
        cities = children(pid)
        xml.append('    <string-array name="city_item_%d">' % p)
        xml += [item(n) for _, n in cities] + ["    </string-array>"]
        java_cities.append("R.array.city_item_%d" % p)
        ids = []
        for c, (cid, _) in enumerate(cities):
            xml.append('    <string-array name="district_item_%d_%d">' % (p, c))
            xml += [item(n) for _, n in children(cid)] + ["    </string-array>"]
            ids.append("R.array.district_item_%d_%d" % (p, c))
        java_districts.append("\tpublic static final int[] districtsOfProvince%d = { %s };" % (p, ", ".join(ids)))
    xml.append("</resources>")
    with open(os.path.join(MAIN, "res", "values", "arrays.xml"), "w", encoding="utf-8") as f:
        f.write("\n".join(xml) + "\n")

    java = ["package com.bin.fzh.data;",
            "",
            "import com.bin.fzh.R;",
            "",
            "/**",
            " * 地区选择器的数组资源：cities[省] 为该省的市数组，districtsOfProvinceN[市] 为该市的区县数组。",
            " * 由 tools/make_data.py 从 src/main/data/city.sql 生成，与 assets/city.db 同源。",
            " */",
            "public class AddressArrays {",
            "\tpublic static final int[] cities = {"]
    java += ["\t\t\t%s," % c for c in java_cities]
    java += ["\t};", ""] + java_districts + ["}"]
    path = os.path.join(MAIN, "java", "com", "bin", "fzh", "data", "AddressArrays.java")
    with open(path, "w", encoding="utf-8") as f:
        f.write("\n".join(java) + "\n")


def main():
    drawable = os.path.join(MAIN, "res", "drawable")
    os.makedirs(drawable, exist_ok=True)
    for name, (w, h, left, right) in PLACEHOLDERS.items():
        write_png(os.path.join(drawable, name + ".png"), w, h, left, right)

    db = build_db(os.path.join(MAIN, "data", "learnwordinfos.sql"), os.path.join(MAIN, "res", "raw", "learnwordinfos"))
    check_dictionary(db)
    db.close()

    db = build_db(os.path.join(MAIN, "data", "city.sql"), os.path.join(MAIN, "assets", "city.db"))
    write_address_arrays(db)
    db.close()


if __name__ == "__main__":
    main()
