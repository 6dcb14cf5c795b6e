package jp.evtetro.bingomachine;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;

        private xml() {
        }
    }

    public static final class drawable {
        public static final int first_frame = 2131165344;
        public static final int ic_ball = 2131165348;
        public static final int ic_launcher_background = 2131165358;

        private drawable() {
        }
    }

    public static final class raw {
        public static final int bingo_machine = 2131689472;
        public static final int karakara = 2131689473;
        public static final int keep = 2131689474;

        private raw() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int card_back_bg = 2131034160;
        public static final int card_bg = 2131034161;
        public static final int card_close_bg = 2131034162;
        public static final int card_open_bg = 2131034163;
        public static final int card_title_bg = 2131034164;
        public static final int choices = 2131034169;
        public static final int floor = 2131034225;
        public static final int gray3 = 2131034228;
        public static final int gray6 = 2131034229;
        public static final int last_choices = 2131034232;
        public static final int main_bingo_bg = 2131034645;
        public static final int main_card_bg = 2131034646;
        public static final int main_setting_bg = 2131034647;
        public static final int main_start_bg = 2131034648;
        public static final int setting_apply_bg = 2131034876;
        public static final int setting_cancel_bg = 2131034877;
        public static final int ui1 = 2131034886;
        public static final int ui2 = 2131034887;
        public static final int white = 2131034888;
        public static final int yellow = 2131034889;

        private color() {
        }
    }

    public static final class layout {
        public static final int activity_card = 2131427356;
        public static final int activity_main = 2131427357;
        public static final int activity_setting = 2131427358;

        private layout() {
        }
    }

    public static final class id {
        public static final int ad_container = 2131230790;
        public static final int editTextFree1 = 2131230900;
        public static final int editTextFree2 = 2131230901;
        public static final int editTextSizeCard = 2131230902;
        public static final int editTextSizeTable = 2131230903;
        public static final int imageFirstView = 2131230954;
        public static final int layoutBase = 2131230967;
        public static final int layoutButtons = 2131230968;
        public static final int layoutHeader = 2131230969;
        public static final int radioLanguageBg = 2131231081;
        public static final int radioLanguageCs = 2131231082;
        public static final int radioLanguageDa = 2131231083;
        public static final int radioLanguageDe = 2131231084;
        public static final int radioLanguageEl = 2131231085;
        public static final int radioLanguageEn = 2131231086;
        public static final int radioLanguageEs = 2131231087;
        public static final int radioLanguageEt = 2131231088;
        public static final int radioLanguageFi = 2131231089;
        public static final int radioLanguageFr = 2131231090;
        public static final int radioLanguageHu = 2131231091;
        public static final int radioLanguageIt = 2131231092;
        public static final int radioLanguageJa = 2131231093;
        public static final int radioLanguageLt = 2131231094;
        public static final int radioLanguageLv = 2131231095;
        public static final int radioLanguageNl = 2131231096;
        public static final int radioLanguagePl = 2131231097;
        public static final int radioLanguagePt = 2131231098;
        public static final int radioLanguageRo = 2131231099;
        public static final int radioLanguageRu = 2131231100;
        public static final int radioLanguageSk = 2131231101;
        public static final int radioLanguageSv = 2131231102;
        public static final int radioLanguageSystem = 2131231103;
        public static final int radioLanguageTh = 2131231104;
        public static final int radioLanguageZh = 2131231105;
        public static final int seekBarShortNumber = 2131231149;
        public static final int seekBarVolumeSpeech = 2131231150;
        public static final int seekBarVolumeSpin = 2131231151;
        public static final int spinnerVoice = 2131231172;
        public static final int switchResetCard = 2131231194;
        public static final int switchResetMachine = 2131231195;
        public static final int switchSpeechNumber = 2131231196;
        public static final int switchTheme = 2131231197;
        public static final int tableView1 = 2131231199;
        public static final int textApply = 2131231215;
        public static final int textBingo = 2131231216;
        public static final int textCancel = 2131231217;
        public static final int textCard = 2131231218;
        public static final int textCard1 = 2131231219;
        public static final int textCard10 = 2131231220;
        public static final int textCard11 = 2131231221;
        public static final int textCard12 = 2131231222;
        public static final int textCard13 = 2131231223;
        public static final int textCard14 = 2131231224;
        public static final int textCard15 = 2131231225;
        public static final int textCard16 = 2131231226;
        public static final int textCard17 = 2131231227;
        public static final int textCard18 = 2131231228;
        public static final int textCard19 = 2131231229;
        public static final int textCard2 = 2131231230;
        public static final int textCard20 = 2131231231;
        public static final int textCard21 = 2131231232;
        public static final int textCard22 = 2131231233;
        public static final int textCard23 = 2131231234;
        public static final int textCard24 = 2131231235;
        public static final int textCard25 = 2131231236;
        public static final int textCard3 = 2131231237;
        public static final int textCard4 = 2131231238;
        public static final int textCard5 = 2131231239;
        public static final int textCard6 = 2131231240;
        public static final int textCard7 = 2131231241;
        public static final int textCard8 = 2131231242;
        public static final int textCard9 = 2131231243;
        public static final int textReach = 2131231245;
        public static final int textSetting = 2131231246;
        public static final int textStart = 2131231249;
        public static final int textTable1 = 2131231250;
        public static final int textTable10 = 2131231251;
        public static final int textTable11 = 2131231252;
        public static final int textTable12 = 2131231253;
        public static final int textTable13 = 2131231254;
        public static final int textTable14 = 2131231255;
        public static final int textTable15 = 2131231256;
        public static final int textTable16 = 2131231257;
        public static final int textTable17 = 2131231258;
        public static final int textTable18 = 2131231259;
        public static final int textTable19 = 2131231260;
        public static final int textTable2 = 2131231261;
        public static final int textTable20 = 2131231262;
        public static final int textTable21 = 2131231263;
        public static final int textTable22 = 2131231264;
        public static final int textTable23 = 2131231265;
        public static final int textTable24 = 2131231266;
        public static final int textTable25 = 2131231267;
        public static final int textTable26 = 2131231268;
        public static final int textTable27 = 2131231269;
        public static final int textTable28 = 2131231270;
        public static final int textTable29 = 2131231271;
        public static final int textTable3 = 2131231272;
        public static final int textTable30 = 2131231273;
        public static final int textTable31 = 2131231274;
        public static final int textTable32 = 2131231275;
        public static final int textTable33 = 2131231276;
        public static final int textTable34 = 2131231277;
        public static final int textTable35 = 2131231278;
        public static final int textTable36 = 2131231279;
        public static final int textTable37 = 2131231280;
        public static final int textTable38 = 2131231281;
        public static final int textTable39 = 2131231282;
        public static final int textTable4 = 2131231283;
        public static final int textTable40 = 2131231284;
        public static final int textTable41 = 2131231285;
        public static final int textTable42 = 2131231286;
        public static final int textTable43 = 2131231287;
        public static final int textTable44 = 2131231288;
        public static final int textTable45 = 2131231289;
        public static final int textTable46 = 2131231290;
        public static final int textTable47 = 2131231291;
        public static final int textTable48 = 2131231292;
        public static final int textTable49 = 2131231293;
        public static final int textTable5 = 2131231294;
        public static final int textTable50 = 2131231295;
        public static final int textTable51 = 2131231296;
        public static final int textTable52 = 2131231297;
        public static final int textTable53 = 2131231298;
        public static final int textTable54 = 2131231299;
        public static final int textTable55 = 2131231300;
        public static final int textTable56 = 2131231301;
        public static final int textTable57 = 2131231302;
        public static final int textTable58 = 2131231303;
        public static final int textTable59 = 2131231304;
        public static final int textTable6 = 2131231305;
        public static final int textTable60 = 2131231306;
        public static final int textTable61 = 2131231307;
        public static final int textTable62 = 2131231308;
        public static final int textTable63 = 2131231309;
        public static final int textTable64 = 2131231310;
        public static final int textTable65 = 2131231311;
        public static final int textTable66 = 2131231312;
        public static final int textTable67 = 2131231313;
        public static final int textTable68 = 2131231314;
        public static final int textTable69 = 2131231315;
        public static final int textTable7 = 2131231316;
        public static final int textTable70 = 2131231317;
        public static final int textTable71 = 2131231318;
        public static final int textTable72 = 2131231319;
        public static final int textTable73 = 2131231320;
        public static final int textTable74 = 2131231321;
        public static final int textTable75 = 2131231322;
        public static final int textTable8 = 2131231323;
        public static final int textTable9 = 2131231324;
        public static final int textTableB = 2131231325;
        public static final int textTableG = 2131231326;
        public static final int textTableHistory1 = 2131231327;
        public static final int textTableHistory10 = 2131231328;
        public static final int textTableHistory11 = 2131231329;
        public static final int textTableHistory12 = 2131231330;
        public static final int textTableHistory13 = 2131231331;
        public static final int textTableHistory14 = 2131231332;
        public static final int textTableHistory15 = 2131231333;
        public static final int textTableHistory16 = 2131231334;
        public static final int textTableHistory17 = 2131231335;
        public static final int textTableHistory18 = 2131231336;
        public static final int textTableHistory19 = 2131231337;
        public static final int textTableHistory2 = 2131231338;
        public static final int textTableHistory20 = 2131231339;
        public static final int textTableHistory21 = 2131231340;
        public static final int textTableHistory22 = 2131231341;
        public static final int textTableHistory23 = 2131231342;
        public static final int textTableHistory24 = 2131231343;
        public static final int textTableHistory25 = 2131231344;
        public static final int textTableHistory26 = 2131231345;
        public static final int textTableHistory27 = 2131231346;
        public static final int textTableHistory28 = 2131231347;
        public static final int textTableHistory29 = 2131231348;
        public static final int textTableHistory3 = 2131231349;
        public static final int textTableHistory30 = 2131231350;
        public static final int textTableHistory31 = 2131231351;
        public static final int textTableHistory32 = 2131231352;
        public static final int textTableHistory33 = 2131231353;
        public static final int textTableHistory34 = 2131231354;
        public static final int textTableHistory35 = 2131231355;
        public static final int textTableHistory36 = 2131231356;
        public static final int textTableHistory37 = 2131231357;
        public static final int textTableHistory38 = 2131231358;
        public static final int textTableHistory39 = 2131231359;
        public static final int textTableHistory4 = 2131231360;
        public static final int textTableHistory40 = 2131231361;
        public static final int textTableHistory41 = 2131231362;
        public static final int textTableHistory42 = 2131231363;
        public static final int textTableHistory43 = 2131231364;
        public static final int textTableHistory44 = 2131231365;
        public static final int textTableHistory45 = 2131231366;
        public static final int textTableHistory46 = 2131231367;
        public static final int textTableHistory47 = 2131231368;
        public static final int textTableHistory48 = 2131231369;
        public static final int textTableHistory49 = 2131231370;
        public static final int textTableHistory5 = 2131231371;
        public static final int textTableHistory50 = 2131231372;
        public static final int textTableHistory51 = 2131231373;
        public static final int textTableHistory52 = 2131231374;
        public static final int textTableHistory53 = 2131231375;
        public static final int textTableHistory54 = 2131231376;
        public static final int textTableHistory55 = 2131231377;
        public static final int textTableHistory56 = 2131231378;
        public static final int textTableHistory57 = 2131231379;
        public static final int textTableHistory58 = 2131231380;
        public static final int textTableHistory59 = 2131231381;
        public static final int textTableHistory6 = 2131231382;
        public static final int textTableHistory60 = 2131231383;
        public static final int textTableHistory61 = 2131231384;
        public static final int textTableHistory62 = 2131231385;
        public static final int textTableHistory63 = 2131231386;
        public static final int textTableHistory64 = 2131231387;
        public static final int textTableHistory65 = 2131231388;
        public static final int textTableHistory66 = 2131231389;
        public static final int textTableHistory67 = 2131231390;
        public static final int textTableHistory68 = 2131231391;
        public static final int textTableHistory69 = 2131231392;
        public static final int textTableHistory7 = 2131231393;
        public static final int textTableHistory70 = 2131231394;
        public static final int textTableHistory71 = 2131231395;
        public static final int textTableHistory72 = 2131231396;
        public static final int textTableHistory73 = 2131231397;
        public static final int textTableHistory74 = 2131231398;
        public static final int textTableHistory75 = 2131231399;
        public static final int textTableHistory8 = 2131231400;
        public static final int textTableHistory9 = 2131231401;
        public static final int textTableI = 2131231402;
        public static final int textTableN = 2131231403;
        public static final int textTableO = 2131231404;
        public static final int textTitle = 2131231405;
        public static final int textView = 2131231407;
        public static final int textViewFree1 = 2131231408;
        public static final int textViewFree2 = 2131231409;
        public static final int textViewHistory = 2131231410;
        public static final int textViewProgress = 2131231411;
        public static final int videoView = 2131231443;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int apply = 2131755038;
        public static final int bak = 2131755039;
        public static final int cancel = 2131755053;
        public static final int card = 2131755054;
        public static final int darkTheme = 2131755078;
        public static final int empty = 2131755079;
        public static final int history = 2131755089;
        public static final int language = 2131755092;
        public static final int languageBg = 2131755093;
        public static final int languageCs = 2131755094;
        public static final int languageDa = 2131755095;
        public static final int languageDe = 2131755096;
        public static final int languageEl = 2131755097;
        public static final int languageEn = 2131755098;
        public static final int languageEs = 2131755099;
        public static final int languageEt = 2131755100;
        public static final int languageFi = 2131755101;
        public static final int languageFr = 2131755102;
        public static final int languageHu = 2131755103;
        public static final int languageIt = 2131755104;
        public static final int languageJa = 2131755105;
        public static final int languageLt = 2131755106;
        public static final int languageLv = 2131755107;
        public static final int languageNl = 2131755108;
        public static final int languageNote = 2131755109;
        public static final int languagePl = 2131755110;
        public static final int languagePt = 2131755111;
        public static final int languageRo = 2131755112;
        public static final int languageRu = 2131755113;
        public static final int languageSk = 2131755114;
        public static final int languageSv = 2131755115;
        public static final int languageSystem = 2131755116;
        public static final int languageTh = 2131755117;
        public static final int languageZh = 2131755118;
        public static final int lets_bingo = 2131755119;
        public static final int progress = 2131755237;
        public static final int reset_card = 2131755238;
        public static final int reset_card1 = 2131755239;
        public static final int reset_machine = 2131755240;
        public static final int reset_machine1 = 2131755241;
        public static final int setting = 2131755253;
        public static final int short_number = 2131755254;
        public static final int short_number1 = 2131755255;
        public static final int speech_number = 2131755258;
        public static final int speech_number1 = 2131755259;
        public static final int start = 2131755260;
        public static final int table1 = 2131755262;
        public static final int table10 = 2131755263;
        public static final int table11 = 2131755264;
        public static final int table12 = 2131755265;
        public static final int table13 = 2131755266;
        public static final int table14 = 2131755267;
        public static final int table15 = 2131755268;
        public static final int table16 = 2131755269;
        public static final int table17 = 2131755270;
        public static final int table18 = 2131755271;
        public static final int table19 = 2131755272;
        public static final int table2 = 2131755273;
        public static final int table20 = 2131755274;
        public static final int table21 = 2131755275;
        public static final int table22 = 2131755276;
        public static final int table23 = 2131755277;
        public static final int table24 = 2131755278;
        public static final int table25 = 2131755279;
        public static final int table26 = 2131755280;
        public static final int table27 = 2131755281;
        public static final int table28 = 2131755282;
        public static final int table29 = 2131755283;
        public static final int table3 = 2131755284;
        public static final int table30 = 2131755285;
        public static final int table31 = 2131755286;
        public static final int table32 = 2131755287;
        public static final int table33 = 2131755288;
        public static final int table34 = 2131755289;
        public static final int table35 = 2131755290;
        public static final int table36 = 2131755291;
        public static final int table37 = 2131755292;
        public static final int table38 = 2131755293;
        public static final int table39 = 2131755294;
        public static final int table4 = 2131755295;
        public static final int table40 = 2131755296;
        public static final int table41 = 2131755297;
        public static final int table42 = 2131755298;
        public static final int table43 = 2131755299;
        public static final int table44 = 2131755300;
        public static final int table45 = 2131755301;
        public static final int table46 = 2131755302;
        public static final int table47 = 2131755303;
        public static final int table48 = 2131755304;
        public static final int table49 = 2131755305;
        public static final int table5 = 2131755306;
        public static final int table50 = 2131755307;
        public static final int table51 = 2131755308;
        public static final int table52 = 2131755309;
        public static final int table53 = 2131755310;
        public static final int table54 = 2131755311;
        public static final int table55 = 2131755312;
        public static final int table56 = 2131755313;
        public static final int table57 = 2131755314;
        public static final int table58 = 2131755315;
        public static final int table59 = 2131755316;
        public static final int table6 = 2131755317;
        public static final int table60 = 2131755318;
        public static final int table61 = 2131755319;
        public static final int table62 = 2131755320;
        public static final int table63 = 2131755321;
        public static final int table64 = 2131755322;
        public static final int table65 = 2131755323;
        public static final int table66 = 2131755324;
        public static final int table67 = 2131755325;
        public static final int table68 = 2131755326;
        public static final int table69 = 2131755327;
        public static final int table7 = 2131755328;
        public static final int table70 = 2131755329;
        public static final int table71 = 2131755330;
        public static final int table72 = 2131755331;
        public static final int table73 = 2131755332;
        public static final int table74 = 2131755333;
        public static final int table75 = 2131755334;
        public static final int table8 = 2131755335;
        public static final int table9 = 2131755336;
        public static final int table_b = 2131755337;
        public static final int table_g = 2131755338;
        public static final int table_i = 2131755339;
        public static final int table_n = 2131755340;
        public static final int table_o = 2131755341;
        public static final int textSizeCard = 2131755342;
        public static final int textSizeCard1 = 2131755343;
        public static final int textSizeTable = 2131755344;
        public static final int textSizeTable1 = 2131755345;
        public static final int usage = 2131755346;
        public static final int usage1 = 2131755347;
        public static final int usage2 = 2131755348;
        public static final int usage_card = 2131755349;
        public static final int usage_card1 = 2131755350;
        public static final int usage_machine = 2131755351;
        public static final int usage_machine1 = 2131755352;
        public static final int volume_speech = 2131755353;
        public static final int volume_spin = 2131755354;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_BingoMachine = 2131821080;

        private style() {
        }
    }
}
