/*
 * Holds 157 int identifier constants whose names give only their position in the file. Each value
 * is a compile-time constant, so classes that use one copy the number into their own code. After
 * any value here changes, those classes need recompiling.
 */
package app.resources;

public final class MixedResourceIds {

    /**
     * The three-digit suffixes keep the names sorted in the same order as they are declared. The
     * values are not sorted, so a name's position says nothing about its number.
     */
    public static final int resourceId001 = 2131624108;

    public static final int resourceId002 = 2131624206;

    public static final int resourceId003 = 2131624218;

    public static final int resourceId004 = 2131624198;

    public static final int resourceId005 = 2131624092;

    public static final int resourceId006 = 2131624181;

    public static final int resourceId007 = 2131624176;

    public static final int resourceId008 = 2131624144;

    public static final int resourceId009 = 2131624186;

    public static final int resourceId010 = 2131624132;

    public static final int resourceId011 = 2131624216;

    public static final int resourceId012 = 2131624204;

    public static final int resourceId013 = 2131624159;

    public static final int resourceId014 = 2131624227;

    public static final int resourceId015 = 2131624090;

    public static final int resourceId016 = 2131624202;

    public static final int resourceId017 = 2131624188;

    public static final int resourceId018 = 2131624172;

    public static final int resourceId019 = 2131624139;

    public static final int resourceId020 = 2131624154;

    public static final int resourceId021 = 2131624241;

    public static final int resourceId022 = 2131624137;

    public static final int resourceId023 = 2131624205;

    public static final int resourceId024 = 2131624097;

    public static final int resourceId025 = 2131624088;

    public static final int resourceId026 = 2131624156;

    public static final int resourceId027 = 2131624162;

    public static final int resourceId028 = 2131624126;

    public static final int resourceId029 = 2131624245;

    public static final int resourceId030 = 2131624180;

    public static final int resourceId031 = 2131624136;

    public static final int resourceId032 = 2131624151;

    public static final int resourceId033 = 2131624111;

    public static final int resourceId034 = 2131624230;

    public static final int resourceId035 = 2131624201;

    public static final int resourceId036 = 2131624213;

    public static final int resourceId037 = 2131624163;

    public static final int resourceId038 = 2131624147;

    public static final int resourceId039 = 2131624226;

    public static final int resourceId040 = 2131624190;

    public static final int resourceId041 = 2131624229;

    public static final int resourceId042 = 2131624185;

    public static final int resourceId043 = 2131624146;

    public static final int resourceId044 = 2131624124;

    public static final int resourceId045 = 2131624174;

    public static final int resourceId046 = 2131624153;

    public static final int resourceId047 = 2131624178;

    public static final int resourceId048 = 2131624212;

    public static final int resourceId049 = 2131624102;

    public static final int resourceId050 = 2131624233;

    public static final int resourceId051 = 2131624101;

    public static final int resourceId052 = 2131624220;

    public static final int resourceId053 = 2131624089;

    public static final int resourceId054 = 2131624189;

    public static final int resourceId055 = 2131624105;

    public static final int resourceId056 = 2131624143;

    public static final int resourceId057 = 2131624107;

    public static final int resourceId058 = 2131624118;

    public static final int resourceId059 = 2131624075;

    public static final int resourceId060 = 2131624232;

    public static final int resourceId061 = 2131624161;

    public static final int resourceId062 = 2131624199;

    public static final int resourceId063 = 2131624160;

    public static final int resourceId064 = 2131624094;

    public static final int resourceId065 = 2131624187;

    public static final int resourceId066 = 2131624082;

    public static final int resourceId067 = 2131624182;

    public static final int resourceId068 = 2131624087;

    public static final int resourceId069 = 2131624152;

    public static final int resourceId070 = 2131624225;

    public static final int resourceId071 = 2131624145;

    public static final int resourceId072 = 2131624150;

    public static final int resourceId073 = 2131624121;

    public static final int resourceId074 = 2131624171;

    public static final int resourceId075 = 2131624099;

    public static final int resourceId076 = 2131624138;

    public static final int resourceId077 = 2131624119;

    public static final int resourceId078 = 2131624208;

    public static final int resourceId079 = 2131624134;

    public static final int resourceId080 = 2131624110;

    public static final int resourceId081 = 2131624157;

    public static final int resourceId082 = 2131624085;

    public static final int resourceId083 = 2131624106;

    public static final int resourceId084 = 2131624084;

    public static final int resourceId085 = 2131624184;

    public static final int resourceId086 = 2131624242;

    public static final int resourceId087 = 2131624222;

    public static final int resourceId088 = 2131624234;

    public static final int resourceId089 = 2131624148;

    public static final int resourceId090 = 2131624091;

    public static final int resourceId091 = 2131624228;

    public static final int resourceId092 = 2131624210;

    public static final int resourceId093 = 2131624219;

    public static final int resourceId094 = 2131624209;

    public static final int resourceId095 = 2131624114;

    public static final int resourceId096 = 2131624093;

    public static final int resourceId097 = 2131624158;

    public static final int resourceId098 = 2131624076;

    public static final int resourceId099 = 2131624141;

    public static final int resourceId100 = 2131624223;

    public static final int resourceId101 = 2131624169;

    public static final int resourceId102 = 2131624165;

    public static final int resourceId103 = 2131624168;

    public static final int resourceId104 = 2131624077;

    public static final int resourceId105 = 2131624221;

    public static final int resourceId106 = 2131624167;

    public static final int resourceId107 = 2131624217;

    public static final int resourceId108 = 2131624224;

    public static final int resourceId109 = 2131624164;

    public static final int resourceId110 = 2131624194;

    public static final int resourceId111 = 2131624131;

    public static final int resourceId112 = 2131624078;

    public static final int resourceId113 = 2131624086;

    public static final int resourceId114 = 2131624116;

    public static final int resourceId115 = 2131624231;

    public static final int resourceId116 = 2131624183;

    public static final int resourceId117 = 2131624179;

    public static final int resourceId118 = 2131624207;

    public static final int resourceId119 = 2131624244;

    public static final int resourceId120 = 2131624109;

    public static final int resourceId121 = 2131624142;

    public static final int resourceId122 = 2131624117;

    public static final int resourceId123 = 2131624196;

    public static final int resourceId124 = 2131624130;

    public static final int resourceId125 = 2131624173;

    public static final int resourceId126 = 2131624193;

    public static final int resourceId127 = 2131624140;

    public static final int resourceId128 = 2131624125;

    public static final int resourceId129 = 2131624166;

    public static final int resourceId130 = 2131624211;

    public static final int resourceId131 = 2131624079;

    public static final int resourceId132 = 2131624149;

    public static final int resourceId133 = 2131624197;

    public static final int resourceId134 = 2131624170;

    public static final int resourceId135 = 2131624081;

    public static final int resourceId136 = 2131624133;

    public static final int resourceId137 = 2131624083;

    public static final int resourceId138 = 2131624122;

    public static final int resourceId139 = 2131624080;

    public static final int resourceId140 = 2131624200;

    public static final int resourceId141 = 2131624129;

    public static final int resourceId142 = 2131624127;

    public static final int resourceId143 = 2131624120;

    public static final int resourceId144 = 2131624192;

    public static final int resourceId145 = 2131624113;

    public static final int resourceId146 = 2131624100;

    public static final int resourceId147 = 2131624191;

    public static final int resourceId148 = 2131624128;

    public static final int resourceId149 = 2131624177;

    public static final int resourceId150 = 2131624096;

    public static final int resourceId151 = 2131624103;

    public static final int resourceId152 = 2131624098;

    public static final int resourceId153 = 2131624112;

    public static final int resourceId154 = 2131624123;

    public static final int resourceId155 = 2131624203;

    public static final int resourceId156 = 2131624104;

    public static final int resourceId157 = 2131624214;

}
