-- 注册页地区选择器的地区数据：assets/city.db（表 mp_region）与 values/arrays.xml、data/AddressArrays.java
-- 均由 tools/make_data.py 从本文件生成。行按 省、其下的市、市下的区 的顺序排列，选择器按此顺序显示。

CREATE TABLE mp_region (region_id INTEGER PRIMARY KEY, region_name TEXT NOT NULL, parent_id INTEGER NOT NULL);


INSERT INTO mp_region VALUES (110000, '北京市', 0);
INSERT INTO mp_region VALUES (110100, '北京市', 110000);
INSERT INTO mp_region VALUES (110101, '东城区', 110100);
INSERT INTO mp_region VALUES (110102, '西城区', 110100);
INSERT INTO mp_region VALUES (110105, '朝阳区', 110100);

INSERT INTO mp_region VALUES (120000, '天津市', 0);
INSERT INTO mp_region VALUES (120100, '天津市', 120000);
INSERT INTO mp_region VALUES (120101, '和平区', 120100);
INSERT INTO mp_region VALUES (120102, '河东区', 120100);
INSERT INTO mp_region VALUES (120103, '河西区', 120100);

INSERT INTO mp_region VALUES (130000, '河北省', 0);
INSERT INTO mp_region VALUES (130100, '石家庄市', 130000);
INSERT INTO mp_region VALUES (130102, '长安区', 130100);
INSERT INTO mp_region VALUES (130104, '桥西区', 130100);
INSERT INTO mp_region VALUES (130200, '唐山市', 130000);
INSERT INTO mp_region VALUES (130202, '路南区', 130200);
INSERT INTO mp_region VALUES (130203, '路北区', 130200);

INSERT INTO mp_region VALUES (140000, '山西省', 0);
INSERT INTO mp_region VALUES (140100, '太原市', 140000);
INSERT INTO mp_region VALUES (140105, '小店区', 140100);
INSERT INTO mp_region VALUES (140106, '迎泽区', 140100);

INSERT INTO mp_region VALUES (150000, '内蒙古自治区', 0);
INSERT INTO mp_region VALUES (150100, '呼和浩特市', 150000);
INSERT INTO mp_region VALUES (150102, '新城区', 150100);
INSERT INTO mp_region VALUES (150103, '回民区', 150100);
INSERT INTO mp_region VALUES (150200, '包头市', 150000);
INSERT INTO mp_region VALUES (150202, '东河区', 150200);

INSERT INTO mp_region VALUES (210000, '辽宁省', 0);
INSERT INTO mp_region VALUES (210100, '沈阳市', 210000);
INSERT INTO mp_region VALUES (210102, '和平区', 210100);
INSERT INTO mp_region VALUES (210103, '沈河区', 210100);
INSERT INTO mp_region VALUES (210200, '大连市', 210000);
INSERT INTO mp_region VALUES (210202, '中山区', 210200);
INSERT INTO mp_region VALUES (210203, '西岗区', 210200);

INSERT INTO mp_region VALUES (220000, '吉林省', 0);
INSERT INTO mp_region VALUES (220100, '长春市', 220000);
INSERT INTO mp_region VALUES (220102, '南关区', 220100);
INSERT INTO mp_region VALUES (220103, '宽城区', 220100);
INSERT INTO mp_region VALUES (220200, '吉林市', 220000);
INSERT INTO mp_region VALUES (220202, '昌邑区', 220200);

INSERT INTO mp_region VALUES (230000, '黑龙江省', 0);
INSERT INTO mp_region VALUES (230100, '哈尔滨市', 230000);
INSERT INTO mp_region VALUES (230102, '道里区', 230100);
INSERT INTO mp_region VALUES (230103, '南岗区', 230100);
INSERT INTO mp_region VALUES (230200, '齐齐哈尔市', 230000);
INSERT INTO mp_region VALUES (230202, '龙沙区', 230200);

INSERT INTO mp_region VALUES (310000, '上海市', 0);
INSERT INTO mp_region VALUES (310100, '上海市', 310000);
INSERT INTO mp_region VALUES (310101, '黄浦区', 310100);
INSERT INTO mp_region VALUES (310104, '徐汇区', 310100);
INSERT INTO mp_region VALUES (310105, '长宁区', 310100);

INSERT INTO mp_region VALUES (320000, '江苏省', 0);
INSERT INTO mp_region VALUES (320100, '南京市', 320000);
INSERT INTO mp_region VALUES (320102, '玄武区', 320100);
INSERT INTO mp_region VALUES (320104, '秦淮区', 320100);
INSERT INTO mp_region VALUES (320500, '苏州市', 320000);
INSERT INTO mp_region VALUES (320505, '虎丘区', 320500);
INSERT INTO mp_region VALUES (320506, '吴中区', 320500);

INSERT INTO mp_region VALUES (330000, '浙江省', 0);
INSERT INTO mp_region VALUES (330100, '杭州市', 330000);
INSERT INTO mp_region VALUES (330102, '上城区', 330100);
INSERT INTO mp_region VALUES (330106, '西湖区', 330100);
INSERT INTO mp_region VALUES (330200, '宁波市', 330000);
INSERT INTO mp_region VALUES (330203, '海曙区', 330200);

INSERT INTO mp_region VALUES (340000, '安徽省', 0);
INSERT INTO mp_region VALUES (340100, '合肥市', 340000);
INSERT INTO mp_region VALUES (340102, '瑶海区', 340100);
INSERT INTO mp_region VALUES (340103, '庐阳区', 340100);
INSERT INTO mp_region VALUES (340200, '芜湖市', 340000);
INSERT INTO mp_region VALUES (340202, '镜湖区', 340200);

INSERT INTO mp_region VALUES (350000, '福建省', 0);
INSERT INTO mp_region VALUES (350100, '福州市', 350000);
INSERT INTO mp_region VALUES (350102, '鼓楼区', 350100);
INSERT INTO mp_region VALUES (350103, '台江区', 350100);
INSERT INTO mp_region VALUES (350104, '仓山区', 350100);
INSERT INTO mp_region VALUES (350200, '厦门市', 350000);
INSERT INTO mp_region VALUES (350203, '思明区', 350200);
INSERT INTO mp_region VALUES (350206, '湖里区', 350200);
INSERT INTO mp_region VALUES (350300, '莆田市', 350000);
INSERT INTO mp_region VALUES (350302, '城厢区', 350300);

INSERT INTO mp_region VALUES (360000, '江西省', 0);
INSERT INTO mp_region VALUES (360100, '南昌市', 360000);
INSERT INTO mp_region VALUES (360102, '东湖区', 360100);
INSERT INTO mp_region VALUES (360103, '西湖区', 360100);

INSERT INTO mp_region VALUES (370000, '山东省', 0);
INSERT INTO mp_region VALUES (370100, '济南市', 370000);
INSERT INTO mp_region VALUES (370102, '历下区', 370100);
INSERT INTO mp_region VALUES (370103, '市中区', 370100);
INSERT INTO mp_region VALUES (370200, '青岛市', 370000);
INSERT INTO mp_region VALUES (370202, '市南区', 370200);
INSERT INTO mp_region VALUES (370203, '市北区', 370200);

INSERT INTO mp_region VALUES (410000, '河南省', 0);
INSERT INTO mp_region VALUES (410100, '郑州市', 410000);
INSERT INTO mp_region VALUES (410102, '中原区', 410100);
INSERT INTO mp_region VALUES (410103, '二七区', 410100);
INSERT INTO mp_region VALUES (410300, '洛阳市', 410000);
INSERT INTO mp_region VALUES (410302, '老城区', 410300);

INSERT INTO mp_region VALUES (420000, '湖北省', 0);
INSERT INTO mp_region VALUES (420100, '武汉市', 420000);
INSERT INTO mp_region VALUES (420102, '江岸区', 420100);
INSERT INTO mp_region VALUES (420103, '江汉区', 420100);
INSERT INTO mp_region VALUES (420106, '武昌区', 420100);

INSERT INTO mp_region VALUES (430000, '湖南省', 0);
INSERT INTO mp_region VALUES (430100, '长沙市', 430000);
INSERT INTO mp_region VALUES (430102, '芙蓉区', 430100);
INSERT INTO mp_region VALUES (430103, '天心区', 430100);
INSERT INTO mp_region VALUES (430104, '岳麓区', 430100);

INSERT INTO mp_region VALUES (440000, '广东省', 0);
INSERT INTO mp_region VALUES (440100, '广州市', 440000);
INSERT INTO mp_region VALUES (440103, '荔湾区', 440100);
INSERT INTO mp_region VALUES (440104, '越秀区', 440100);
INSERT INTO mp_region VALUES (440106, '天河区', 440100);
INSERT INTO mp_region VALUES (440300, '深圳市', 440000);
INSERT INTO mp_region VALUES (440303, '罗湖区', 440300);
INSERT INTO mp_region VALUES (440304, '福田区', 440300);
INSERT INTO mp_region VALUES (440305, '南山区', 440300);

INSERT INTO mp_region VALUES (450000, '广西壮族自治区', 0);
INSERT INTO mp_region VALUES (450100, '南宁市', 450000);
INSERT INTO mp_region VALUES (450102, '兴宁区', 450100);
INSERT INTO mp_region VALUES (450103, '青秀区', 450100);
INSERT INTO mp_region VALUES (450300, '桂林市', 450000);
INSERT INTO mp_region VALUES (450302, '秀峰区', 450300);

INSERT INTO mp_region VALUES (460000, '海南省', 0);
INSERT INTO mp_region VALUES (460100, '海口市', 460000);
INSERT INTO mp_region VALUES (460105, '秀英区', 460100);
INSERT INTO mp_region VALUES (460106, '龙华区', 460100);
INSERT INTO mp_region VALUES (460200, '三亚市', 460000);
INSERT INTO mp_region VALUES (460202, '海棠区', 460200);

INSERT INTO mp_region VALUES (500000, '重庆市', 0);
INSERT INTO mp_region VALUES (500100, '重庆市', 500000);
INSERT INTO mp_region VALUES (500103, '渝中区', 500100);
INSERT INTO mp_region VALUES (500104, '大渡口区', 500100);
INSERT INTO mp_region VALUES (500105, '江北区', 500100);

INSERT INTO mp_region VALUES (510000, '四川省', 0);
INSERT INTO mp_region VALUES (510100, '成都市', 510000);
INSERT INTO mp_region VALUES (510104, '锦江区', 510100);
INSERT INTO mp_region VALUES (510105, '青羊区', 510100);
INSERT INTO mp_region VALUES (510106, '金牛区', 510100);

INSERT INTO mp_region VALUES (520000, '贵州省', 0);
INSERT INTO mp_region VALUES (520100, '贵阳市', 520000);
INSERT INTO mp_region VALUES (520102, '南明区', 520100);
INSERT INTO mp_region VALUES (520103, '云岩区', 520100);

INSERT INTO mp_region VALUES (530000, '云南省', 0);
INSERT INTO mp_region VALUES (530100, '昆明市', 530000);
INSERT INTO mp_region VALUES (530102, '五华区', 530100);
INSERT INTO mp_region VALUES (530103, '盘龙区', 530100);

INSERT INTO mp_region VALUES (540000, '西藏自治区', 0);
INSERT INTO mp_region VALUES (540100, '拉萨市', 540000);
INSERT INTO mp_region VALUES (540102, '城关区', 540100);

INSERT INTO mp_region VALUES (610000, '陕西省', 0);
INSERT INTO mp_region VALUES (610100, '西安市', 610000);
INSERT INTO mp_region VALUES (610102, '新城区', 610100);
INSERT INTO mp_region VALUES (610103, '碑林区', 610100);
INSERT INTO mp_region VALUES (610104, '莲湖区', 610100);

INSERT INTO mp_region VALUES (620000, '甘肃省', 0);
INSERT INTO mp_region VALUES (620100, '兰州市', 620000);
INSERT INTO mp_region VALUES (620102, '城关区', 620100);
INSERT INTO mp_region VALUES (620103, '七里河区', 620100);

INSERT INTO mp_region VALUES (630000, '青海省', 0);
INSERT INTO mp_region VALUES (630100, '西宁市', 630000);
INSERT INTO mp_region VALUES (630102, '城东区', 630100);
INSERT INTO mp_region VALUES (630103, '城中区', 630100);

INSERT INTO mp_region VALUES (640000, '宁夏回族自治区', 0);
INSERT INTO mp_region VALUES (640100, '银川市', 640000);
INSERT INTO mp_region VALUES (640104, '兴庆区', 640100);
INSERT INTO mp_region VALUES (640105, '西夏区', 640100);

INSERT INTO mp_region VALUES (650000, '新疆维吾尔自治区', 0);
INSERT INTO mp_region VALUES (650100, '乌鲁木齐市', 650000);
INSERT INTO mp_region VALUES (650102, '天山区', 650100);
INSERT INTO mp_region VALUES (650103, '沙依巴克区', 650100);
