/*
 * Helpers for an activity module's attachment files. They map a file extension to a MIME type,
 * classify files as image, video or archive, open a file in another app, check whether an
 * attachment has a local copy, and copy streams and files. getMimeMap lazily fills a shared static
 * extension table on first use; fileIsImage and startViewFile depend on it. copyToFile runs the
 * private copyFile on a background thread and, only once it succeeds, records the copy as the
 * attachment's local file on the main thread. After that, existAttachment reports the attachment
 * as present without touching disk.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.file.provider.NdFileProvider;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileUtil {

    /**
     * Lookup table from a lowercase extension (no leading dot) to a MIME string. It is shared by
     * all callers and starts empty; getMimeMap fills it the first time it runs. The map is never
     * cleared, so it keeps its entries for the life of the class.
     */
    private static Map<String, String> sExtMap = new HashMap<>();

    /**
     * 获取文件的mime类型
     *
     * @param fileCompleteName
     * @return
     */
    public static String getMimeMap(String fileCompleteName) {
        // The table is filled only while it is empty, so the long run of puts executes once and
        // later calls go straight to the lookup. Keys are all lowercase, which matches getFileExt
        // lowercasing the suffix before the lookup. A repeated key simply overwrites the earlier
        // value with the same string.
        if (sExtMap.size() == 0) {
            sExtMap.put("3gp",    "video/3gpp");
            sExtMap.put("aab",      "application/x-authoware-bin");
            sExtMap.put("aam",      "application/x-authoware-map");
            sExtMap.put("aas",      "application/x-authoware-seg");
            sExtMap.put("ai",       "application/postscript");
            sExtMap.put("aif",      "audio/x-aiff");
            sExtMap.put("aifc",     "audio/x-aiff");
            sExtMap.put("aiff",     "audio/x-aiff");
            sExtMap.put("als",      "audio/X-Alpha5");
            sExtMap.put("amc",      "application/x-mpeg");
            sExtMap.put("ani",      "application/octet-stream");
            sExtMap.put("apk",      "application/vnd.android.package-archive");
            sExtMap.put("asc",      "text/plain");
            sExtMap.put("asd",      "application/astound");
            sExtMap.put("asf",      "video/x-ms-asf");
            sExtMap.put("asn",      "application/astound");
            sExtMap.put("asp",      "application/x-asap");
            sExtMap.put("asx",      "video/x-ms-asf");
            sExtMap.put("au",       "audio/basic");
            sExtMap.put("avb",      "application/octet-stream");
            sExtMap.put("avi",      "video/x-msvideo");
            sExtMap.put("awb",      "audio/amr-wb");
            sExtMap.put("bcpio",    "application/x-bcpio");
            sExtMap.put("bin",      "application/octet-stream");
            sExtMap.put("bld",      "application/bld");
            sExtMap.put("bld2",     "application/bld2");
            sExtMap.put("bmp",      "image/bmp");
            sExtMap.put("bpk",      "application/octet-stream");
            sExtMap.put("bz2",      "application/x-bzip2");
            sExtMap.put("cal",      "image/x-cals");
            sExtMap.put("ccn",      "application/x-cnc");
            sExtMap.put("cco",      "application/x-cocoa");
            sExtMap.put("cdf",      "application/x-netcdf");
            sExtMap.put("cgi",      "magnus-internal/cgi");
            sExtMap.put("chat",     "application/x-chat");
            sExtMap.put("class",    "application/octet-stream");
            sExtMap.put("clp",      "application/x-msclip");
            sExtMap.put("cmx",      "application/x-cmx");
            sExtMap.put("co",       "application/x-cult3d-object");
            sExtMap.put("cod",      "image/cis-cod");
            sExtMap.put("cpio",     "application/x-cpio");
            sExtMap.put("cpt",      "application/mac-compactpro");
            sExtMap.put("crd",      "application/x-mscardfile");
            sExtMap.put("csh",      "application/x-csh");
            sExtMap.put("csm",      "chemical/x-csml");
            sExtMap.put("csml",     "chemical/x-csml");
            sExtMap.put("css",      "text/css");
            sExtMap.put("cur",      "application/octet-stream");
            sExtMap.put("dcm",      "x-lml/x-evm");
            sExtMap.put("dcr",      "application/x-director");
            sExtMap.put("dcx",      "image/x-dcx");
            sExtMap.put("dhtml",    "text/html");
            sExtMap.put("dir",      "application/x-director");
            sExtMap.put("dll",      "application/octet-stream");
            sExtMap.put("dmg",      "application/octet-stream");
            sExtMap.put("dms",      "application/octet-stream");
            sExtMap.put("doc",      "application/msword");
            sExtMap.put("dot",      "application/x-dot");
            sExtMap.put("dvi",      "application/x-dvi");
            sExtMap.put("dwf",      "drawing/x-dwf");
            sExtMap.put("dwg",      "application/x-autocad");
            sExtMap.put("dxf",      "application/x-autocad");
            sExtMap.put("dxr",      "application/x-director");
            sExtMap.put("ebk",      "application/x-expandedbook");
            sExtMap.put("emb",      "chemical/x-embl-dl-nucleotide");
            sExtMap.put("embl",     "chemical/x-embl-dl-nucleotide");
            sExtMap.put("eps",      "application/postscript");
            sExtMap.put("eri",      "image/x-eri");
            sExtMap.put("es",       "audio/echospeech");
            sExtMap.put("esl",      "audio/echospeech");
            sExtMap.put("etc",      "application/x-earthtime");
            sExtMap.put("etx",      "text/x-setext");
            sExtMap.put("evm",      "x-lml/x-evm");
            sExtMap.put("evy",      "application/x-envoy");
            sExtMap.put("exe",      "application/octet-stream");
            sExtMap.put("fh4",      "image/x-freehand");
            sExtMap.put("fh5",      "image/x-freehand");
            sExtMap.put("fhc",      "image/x-freehand");
            sExtMap.put("fif",      "image/fif");
            sExtMap.put("fm",       "application/x-maker");
            sExtMap.put("fpx",      "image/x-fpx");
            sExtMap.put("fvi",      "video/isivideo");
            sExtMap.put("gau",      "chemical/x-gaussian-input");
            sExtMap.put("gca",      "application/x-gca-compressed");
            sExtMap.put("gdb",      "x-lml/x-gdb");
            sExtMap.put("gif",      "image/gif");
            sExtMap.put("gps",      "application/x-gps");
            sExtMap.put("gtar",     "application/x-gtar");
            sExtMap.put("gz",       "application/x-gzip");
            sExtMap.put("hdf",      "application/x-hdf");
            sExtMap.put("hdm",      "text/x-hdml");
            sExtMap.put("hdml",     "text/x-hdml");
            sExtMap.put("hlp",      "application/winhlp");
            sExtMap.put("hqx",      "application/mac-binhex40");
            sExtMap.put("htm",      "text/html");
            sExtMap.put("html",     "text/html");
            sExtMap.put("hts",      "text/html");
            sExtMap.put("ice",      "x-conference/x-cooltalk");
            sExtMap.put("ico",      "application/octet-stream");
            sExtMap.put("ief",      "image/ief");
            sExtMap.put("ifm",      "image/gif");
            sExtMap.put("ifs",      "image/ifs");
            sExtMap.put("imy",      "audio/melody");
            sExtMap.put("ins",      "application/x-NET-Install");
            sExtMap.put("ips",      "application/x-ipscript");
            sExtMap.put("ipx",      "application/x-ipix");
            sExtMap.put("it",       "audio/x-mod");
            sExtMap.put("itz",      "audio/x-mod");
            sExtMap.put("ivr",      "i-world/i-vrml");
            sExtMap.put("j2k",      "image/j2k");
            sExtMap.put("jad",      "text/vnd.sun.j2me.app-descriptor");
            sExtMap.put("jam",      "application/x-jam");
            sExtMap.put("jar",      "application/java-archive");
            sExtMap.put("jnlp",     "application/x-java-jnlp-file");
            sExtMap.put("jpe",      "image/jpeg");
            sExtMap.put("jpeg",     "image/jpeg");
            sExtMap.put("jpg",      "image/jpeg");
            sExtMap.put("jpz",      "image/jpeg");
            sExtMap.put("js",       "application/x-javascript");
            sExtMap.put("jwc",      "application/jwc");
            sExtMap.put("kjx",      "application/x-kjx");
            sExtMap.put("lak",      "x-lml/x-lak");
            sExtMap.put("latex",    "application/x-latex");
            sExtMap.put("lcc",      "application/fastman");
            sExtMap.put("lcl",      "application/x-digitalloca");
            sExtMap.put("lcr",      "application/x-digitalloca");
            sExtMap.put("lgh",      "application/lgh");
            sExtMap.put("lha",      "application/octet-stream");
            sExtMap.put("lml",      "x-lml/x-lml");
            sExtMap.put("lmlpack",  "x-lml/x-lmlpack");
            sExtMap.put("lsf",      "video/x-ms-asf");
            sExtMap.put("lsx",      "video/x-ms-asf");
            sExtMap.put("lzh",      "application/x-lzh");
            sExtMap.put("m13",      "application/x-msmediaview");
            sExtMap.put("m14",      "application/x-msmediaview");
            sExtMap.put("m15",      "audio/x-mod");
            sExtMap.put("m3u",      "audio/x-mpegurl");
            sExtMap.put("m3url",    "audio/x-mpegurl");
            sExtMap.put("ma1",      "audio/ma1");
            sExtMap.put("ma2",      "audio/ma2");
            sExtMap.put("ma3",      "audio/ma3");
            sExtMap.put("ma5",      "audio/ma5");
            sExtMap.put("man",      "application/x-troff-man");
            sExtMap.put("map",      "magnus-internal/imagemap");
            sExtMap.put("mbd",      "application/mbedlet");
            sExtMap.put("mct",      "application/x-mascot");
            sExtMap.put("mdb",      "application/x-msaccess");
            sExtMap.put("mdz",      "audio/x-mod");
            sExtMap.put("me",       "application/x-troff-me");
            sExtMap.put("mel",      "text/x-vmel");
            sExtMap.put("mi",       "application/x-mif");
            sExtMap.put("mid",      "audio/midi");
            sExtMap.put("midi",     "audio/midi");
            sExtMap.put("mif",      "application/x-mif");
            sExtMap.put("mil",      "image/x-cals");
            sExtMap.put("mio",      "audio/x-mio");
            sExtMap.put("mmf",      "application/x-skt-lbs");
            sExtMap.put("mng",      "video/x-mng");
            sExtMap.put("mny",      "application/x-msmoney");
            sExtMap.put("moc",      "application/x-mocha");
            sExtMap.put("mocha",    "application/x-mocha");
            sExtMap.put("mod",      "audio/x-mod");
            sExtMap.put("mof",      "application/x-yumekara");
            sExtMap.put("mol",      "chemical/x-mdl-molfile");
            sExtMap.put("mop",      "chemical/x-mopac-input");
            sExtMap.put("mov",      "video/quicktime");
            sExtMap.put("movie",    "video/x-sgi-movie");
            sExtMap.put("mp2",      "audio/x-mpeg");
            sExtMap.put("mp3",      "audio/x-mpeg");
            sExtMap.put("mp4",      "video/mp4");
            sExtMap.put("mpc",      "application/vnd.mpohun.certificate");
            sExtMap.put("mpe",      "video/mpeg");
            sExtMap.put("mpeg",     "video/mpeg");
            sExtMap.put("mpg",      "video/mpeg");
            sExtMap.put("mpg4",     "video/mp4");
            sExtMap.put("mpga",     "audio/mpeg");
            sExtMap.put("mpn",      "application/vnd.mophun.application");
            sExtMap.put("mpp",      "application/vnd.ms-project");
            sExtMap.put("mps",      "application/x-mapserver");
            sExtMap.put("mrl",      "text/x-mrml");
            sExtMap.put("mrm",      "application/x-mrm");
            sExtMap.put("ms",       "application/x-troff-ms");
            sExtMap.put("mts",      "application/metastream");
            sExtMap.put("mtx",      "application/metastream");
            sExtMap.put("mtz",      "application/metastream");
            sExtMap.put("mzv",      "application/metastream");
            sExtMap.put("nar",      "application/zip");
            sExtMap.put("nbmp",     "image/nbmp");
            sExtMap.put("nc",       "application/x-netcdf");
            sExtMap.put("ndb",      "x-lml/x-ndb");
            sExtMap.put("ndwn",     "application/ndwn");
            sExtMap.put("nif",      "application/x-nif");
            sExtMap.put("nmz",      "application/x-scream");
            sExtMap.put("nokia-op-logo", "image/vnd.nok-oplogo-color");
            sExtMap.put("npx",      "application/x-netfpx");
            sExtMap.put("nsnd",     "audio/nsnd");
            sExtMap.put("nva",      "application/x-neva1");
            sExtMap.put("oda",      "application/oda");
            sExtMap.put("oom",      "application/x-AtlasMate-Plugin");
            sExtMap.put("pac",      "audio/x-pac");
            sExtMap.put("pae",      "audio/x-epac");
            sExtMap.put("pan",      "application/x-pan");
            sExtMap.put("pbm",      "image/x-portable-bitmap");
            sExtMap.put("pcx",      "image/x-pcx");
            sExtMap.put("pda",      "image/x-pda");
            sExtMap.put("pdb",      "chemical/x-pdb");
            sExtMap.put("pdf",      "application/pdf");
            sExtMap.put("pfr",      "application/font-tdpfr");
            sExtMap.put("pgm",      "image/x-portable-graymap");
            sExtMap.put("pict",     "image/x-pict");
            sExtMap.put("pm",       "application/x-perl");
            sExtMap.put("pmd",      "application/x-pmd");
            sExtMap.put("png",      "image/png");
            sExtMap.put("pnm",      "image/x-portable-anymap");
            sExtMap.put("pnz",      "image/png");
            sExtMap.put("pot",      "application/vnd.ms-powerpoint");
            sExtMap.put("ppm",      "image/x-portable-pixmap");
            sExtMap.put("pps",      "application/vnd.ms-powerpoint");
            sExtMap.put("ppt",      "application/vnd.ms-powerpoint");
            sExtMap.put("pqf",      "application/x-cprplayer");
            sExtMap.put("pqi",      "application/cprplayer");
            sExtMap.put("prc",      "application/x-prc");
            sExtMap.put("proxy",    "application/x-ns-proxy-autoconfig");
            sExtMap.put("ps",       "application/postscript");
            sExtMap.put("ptlk",     "application/listenup");
            sExtMap.put("pub",      "application/x-mspublisher");
            sExtMap.put("pvx",      "video/x-pv-pvx");
            sExtMap.put("qcp",      "audio/vnd.qcelp");
            sExtMap.put("qt",       "video/quicktime");
            sExtMap.put("qti",      "image/x-quicktime");
            sExtMap.put("qtif",     "image/x-quicktime");
            sExtMap.put("r3t",      "text/vnd.rn-realtext3d");
            sExtMap.put("ra",       "audio/x-pn-realaudio");
            sExtMap.put("ram",      "audio/x-pn-realaudio");
            sExtMap.put("rar",      "application/x-rar-compressed");
            sExtMap.put("ras",      "image/x-cmu-raster");
            sExtMap.put("rdf",      "application/rdf+xml");
            sExtMap.put("rf",       "image/vnd.rn-realflash");
            sExtMap.put("rgb",      "image/x-rgb");
            sExtMap.put("rlf",      "application/x-richlink");
            sExtMap.put("rm",       "audio/x-pn-realaudio");
            sExtMap.put("rmf",      "audio/x-rmf");
            sExtMap.put("rmm",      "audio/x-pn-realaudio");
            sExtMap.put("rmvb",     "audio/x-pn-realaudio");
            sExtMap.put("rnx",      "application/vnd.rn-realplayer");
            sExtMap.put("roff",     "application/x-troff");
            sExtMap.put("rp",       "image/vnd.rn-realpix");
            sExtMap.put("rpm",      "audio/x-pn-realaudio-plugin");
            sExtMap.put("rt",       "text/vnd.rn-realtext");
            sExtMap.put("rte",      "x-lml/x-gps");
            sExtMap.put("rtf",      "application/rtf");
            sExtMap.put("rtg",      "application/metastream");
            sExtMap.put("rtx",      "text/richtext");
            sExtMap.put("rv",       "video/vnd.rn-realvideo");
            sExtMap.put("rwc",      "application/x-rogerwilco");
            sExtMap.put("s3m",      "audio/x-mod");
            sExtMap.put("s3z",      "audio/x-mod");
            sExtMap.put("sca",      "application/x-supercard");
            sExtMap.put("scd",      "application/x-msschedule");
            sExtMap.put("sdf",      "application/e-score");
            sExtMap.put("sea",      "application/x-stuffit");
            sExtMap.put("sgm",      "text/x-sgml");
            sExtMap.put("sgml",     "text/x-sgml");
            sExtMap.put("sh",       "application/x-sh");
            sExtMap.put("shar",     "application/x-shar");
            sExtMap.put("shtml",    "magnus-internal/parsed-html");
            sExtMap.put("shw",      "application/presentations");
            sExtMap.put("si6",      "image/si6");
            sExtMap.put("si7",      "image/vnd.stiwap.sis");
            sExtMap.put("si9",      "image/vnd.lgtwap.sis");
            sExtMap.put("sis",      "application/vnd.symbian.install");
            sExtMap.put("sit",      "application/x-stuffit");
            sExtMap.put("skd",      "application/x-Koan");
            sExtMap.put("skm",      "application/x-Koan");
            sExtMap.put("skp",      "application/x-Koan");
            sExtMap.put("skt",      "application/x-Koan");
            sExtMap.put("slc",      "application/x-salsa");
            sExtMap.put("smd",      "audio/x-smd");
            sExtMap.put("smi",      "application/smil");
            sExtMap.put("smil",     "application/smil");
            sExtMap.put("smp",      "application/studiom");
            sExtMap.put("smz",      "audio/x-smd");
            sExtMap.put("snd",      "audio/basic");
            sExtMap.put("spc",      "text/x-speech");
            sExtMap.put("spl",      "application/futuresplash");
            sExtMap.put("spr",      "application/x-sprite");
            sExtMap.put("sprite",   "application/x-sprite");
            sExtMap.put("spt",      "application/x-spt");
            sExtMap.put("src",      "application/x-wais-source");
            sExtMap.put("stk",      "application/hyperstudio");
            sExtMap.put("stm",      "audio/x-mod");
            sExtMap.put("sv4cpio",  "application/x-sv4cpio");
            sExtMap.put("sv4crc",   "application/x-sv4crc");
            sExtMap.put("svf",      "image/vnd");
            sExtMap.put("svg",      "image/svg-xml");
            sExtMap.put("svh",      "image/svh");
            sExtMap.put("svr",      "x-world/x-svr");
            sExtMap.put("swf",      "application/x-shockwave-flash");
            sExtMap.put("swfl",     "application/x-shockwave-flash");
            sExtMap.put("t",        "application/x-troff");
            sExtMap.put("tad",      "application/octet-stream");
            sExtMap.put("talk",     "text/x-speech");
            sExtMap.put("tar",      "application/x-tar");
            sExtMap.put("taz",      "application/x-tar");
            sExtMap.put("tbp",      "application/x-timbuktu");
            sExtMap.put("tbt",      "application/x-timbuktu");
            sExtMap.put("tcl",      "application/x-tcl");
            sExtMap.put("tex",      "application/x-tex");
            sExtMap.put("texi",     "application/x-texinfo");
            sExtMap.put("texinfo",  "application/x-texinfo");
            sExtMap.put("tgz",      "application/x-tar");
            sExtMap.put("thm",      "application/vnd.eri.thm");
            sExtMap.put("tif",      "image/tiff");
            sExtMap.put("tiff",     "image/tiff");
            sExtMap.put("tki",      "application/x-tkined");
            sExtMap.put("tkined",   "application/x-tkined");
            sExtMap.put("toc",      "application/toc");
            sExtMap.put("toy",      "image/toy");
            sExtMap.put("tr",       "application/x-troff");
            sExtMap.put("trk",      "x-lml/x-gps");
            sExtMap.put("trm",      "application/x-msterminal");
            sExtMap.put("tsi",      "audio/tsplayer");
            sExtMap.put("tsp",      "application/dsptype");
            sExtMap.put("tsv",      "text/tab-separated-values");
            sExtMap.put("tsv",      "text/tab-separated-values");
            sExtMap.put("ttf",    "application/octet-stream");
            sExtMap.put("ttz",      "application/t-time");
            sExtMap.put("txt",      "text/plain");
            sExtMap.put("ult",      "audio/x-mod");
            sExtMap.put("ustar",    "application/x-ustar");
            sExtMap.put("uu",       "application/x-uuencode");
            sExtMap.put("uue",      "application/x-uuencode");
            sExtMap.put("vcd",      "application/x-cdlink");
            sExtMap.put("vcf",      "text/x-vcard");
            sExtMap.put("vdo",      "video/vdo");
            sExtMap.put("vib",      "audio/vib");
            sExtMap.put("viv",      "video/vivo");
            sExtMap.put("vivo",     "video/vivo");
            sExtMap.put("vmd",      "application/vocaltec-media-desc");
            sExtMap.put("vmf",      "application/vocaltec-media-file");
            sExtMap.put("vmi",      "application/x-dreamcast-vms-info");
            sExtMap.put("vms",      "application/x-dreamcast-vms");
            sExtMap.put("vox",      "audio/voxware");
            sExtMap.put("vqe",      "audio/x-twinvq-plugin");
            sExtMap.put("vqf",      "audio/x-twinvq");
            sExtMap.put("vql",      "audio/x-twinvq");
            sExtMap.put("vre",      "x-world/x-vream");
            sExtMap.put("vrml",     "x-world/x-vrml");
            sExtMap.put("vrt",      "x-world/x-vrt");
            sExtMap.put("vrw",      "x-world/x-vream");
            sExtMap.put("vts",      "workbook/formulaone");
            sExtMap.put("wav",      "audio/x-wav");
            sExtMap.put("wax",      "audio/x-ms-wax");
            sExtMap.put("wbmp",     "image/vnd.wap.wbmp");
            sExtMap.put("web",      "application/vnd.xara");
            sExtMap.put("wi",       "image/wavelet");
            sExtMap.put("wis",      "application/x-InstallShield");
            sExtMap.put("wm",       "video/x-ms-wm");
            sExtMap.put("wma",      "audio/x-ms-wma");
            sExtMap.put("wmd",      "application/x-ms-wmd");
            sExtMap.put("wmf",      "application/x-msmetafile");
            sExtMap.put("wml",      "text/vnd.wap.wml");
            sExtMap.put("wmlc",     "application/vnd.wap.wmlc");
            sExtMap.put("wmls",     "text/vnd.wap.wmlscript");
            sExtMap.put("wmlsc",    "application/vnd.wap.wmlscriptc");
            sExtMap.put("wmlscript",    "text/vnd.wap.wmlscript");
            sExtMap.put("wmv",      "audio/x-ms-wmv");
            sExtMap.put("wmx",      "video/x-ms-wmx");
            sExtMap.put("wmz",      "application/x-ms-wmz");
            sExtMap.put("wpng",     "image/x-up-wpng");
            sExtMap.put("wpt",      "x-lml/x-gps");
            sExtMap.put("wri",      "application/x-mswrite");
            sExtMap.put("wrl",      "x-world/x-vrml");
            sExtMap.put("wrz",      "x-world/x-vrml");
            sExtMap.put("ws",       "text/vnd.wap.wmlscript");
            sExtMap.put("wsc",      "application/vnd.wap.wmlscriptc");
            sExtMap.put("wv",       "video/wavelet");
            sExtMap.put("wvx",      "video/x-ms-wvx");
            sExtMap.put("wxl",      "application/x-wxl");
            sExtMap.put("x-gzip",   "application/x-gzip");
            sExtMap.put("xar",      "application/vnd.xara");
            sExtMap.put("xbm",      "image/x-xbitmap");
            sExtMap.put("xdm",      "application/x-xdma");
            sExtMap.put("xdma",     "application/x-xdma");
            sExtMap.put("xdw",      "application/vnd.fujixerox.docuworks");
            sExtMap.put("xht",      "application/xhtml+xml");
            sExtMap.put("xhtm",     "application/xhtml+xml");
            sExtMap.put("xhtml",    "application/xhtml+xml");
            sExtMap.put("xla",      "application/vnd.ms-excel");
            sExtMap.put("xlc",      "application/vnd.ms-excel");
            sExtMap.put("xll",      "application/x-excel");
            sExtMap.put("xlm",      "application/vnd.ms-excel");
            sExtMap.put("xls",      "application/vnd.ms-excel");
            sExtMap.put("xlt",      "application/vnd.ms-excel");
            sExtMap.put("xlw",      "application/vnd.ms-excel");
            sExtMap.put("xm",       "audio/x-mod");
            sExtMap.put("xml",      "text/xml");
            sExtMap.put("xmz",      "audio/x-mod");
            sExtMap.put("xpi",      "application/x-xpinstall");
            sExtMap.put("xpm",      "image/x-xpixmap");
            sExtMap.put("xsit",     "text/xml");
            sExtMap.put("xsl",      "text/xml");
            sExtMap.put("xul",      "text/xul");
            sExtMap.put("xwd",      "image/x-xwindowdump");
            sExtMap.put("xyz",      "chemical/x-pdb");
            sExtMap.put("yz1",      "application/x-yz1");
            sExtMap.put("z",        "application/x-compress");
            sExtMap.put("zac",      "application/x-zaurus-zac");
            sExtMap.put("zip",      "application/zip");
        }

        // The suffix after the last dot decides the type. For example, "Photo.JPG" gives "jpg" and
        // then "image/jpeg", and "backup.tar.gz" gives "gz" and then "application/x-gzip". A null
        // or empty name gives a null suffix, and HashMap.get(null) returns null here because no
        // null key is ever stored.
        String suffix = getFileExt(fileCompleteName);
        String mime = sExtMap.get(suffix);

        // Any suffix missing from the table, such as "abc" from "file.abc", falls back to the
        // wildcard type. This method therefore never returns null, which fileIsImage relies on
        // when it calls startsWith on the result.
        if (TextUtils.isEmpty(mime)) {
            mime = "*/*";
        }

        return mime;
    }

    /**
     * 获取文件后缀名
     * @param name
     * @return
     */
    public static String getFileExt(String name) {

        // Stays null only when the name is null or empty. Every non-empty name produces a non-null
        // string.
        String ext = null;
        if (!TextUtils.isEmpty(name)) {
            // With no dot, lastIndexOf returns -1, so substring(0) keeps the whole name: "README"
            // yields "readme". A name ending in a dot, such as "file.", yields the empty string.
            // Only the last dot counts, so "a.b.txt" yields "txt".
            int iPos = name.lastIndexOf(".");
            ext = name.substring(iPos + 1).toLowerCase();
        }
        return ext;
    }

    /**
     * 文件是否为图片
     *
     * @param name
     * @return
     */
    public static boolean fileIsImage(String name) {
        String mime = getMimeMap(name);
        return mime.startsWith("image");
    }

    /**
     * 文件是否为视频
     *
     * @param name
     * @return
     */
    public static boolean fileIsVideo(String name) {
        // Only the extension is tested, not the file contents. "clip.MP4" counts because the
        // extension is lowercased, while "mpg" or "mov" files do not, even though the MIME table
        // lists them as video.
        String ext = getFileExt(name);
        return ext != null && ext.toLowerCase().endsWith("mp4");
    }

    /**
     * 文件是否为vr类型（压缩格式文档）
     *
     * @param name
     * @return
     */
    public static boolean fileIsVR(String name) {
        // This is a suffix test on the extension, not an exact match. "tgz" passes through "gz",
        // and any extension whose last letter is "z", such as "taz", passes through the
        // single-letter "z" check. Null extensions short-circuit to false.
        String ext = getFileExt(name);
        return ext != null && (ext.endsWith("rar") || ext.endsWith("zip")
                || ext.endsWith("cab")
                || ext.endsWith("arj") || ext.endsWith("lzh") || ext.endsWith("ace")
                || ext.endsWith("tar") || ext.endsWith("jar") || ext.endsWith("iso")
                || ext.endsWith("z") || ext.endsWith("gz"));
    }

    /**
     * 打开文件
     * @param ctx
     * @param file
     */
    public static void startViewFile(Context ctx, File file) {
        // A null file is ignored silently, with no toast.
        if (file != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = NdFileProvider.getProviderUriForFile(ctx, file);
                intent.setDataAndType(uri, FileUtil.getMimeMap(file.getName()));

                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK on Android. Without it, callers passing an application or
                // service context would get an exception, which the catch below would turn into
                // the failure toast.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Lets the receiving app read the content behind the URI for as long as that
                // activity runs. Without it, a viewer would be refused access to the shared file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ctx.startActivity(intent);
            } catch (Exception e) {
                // Any failure in building the URI or launching the activity, including having no
                // app that can handle the type, shows the same attachment-open-failure message
                // instead of propagating.
                ToastUtil.show(R.string.act_attachment_open_fail);
            }
        }
    }

    /**
     * 附件是否存在
     * @param attachment
     * @return
     */
    public static boolean existAttachment(AttachmentManager.AttachmentModel attachment) {
        // The attachment must be non-null. The result starts as true, so an attachment that
        // already has a local file counts as present without any check that the file still exists
        // on disk.
        boolean result = true;
        if (attachment.getLocalFile() == null) {
            // Only reached when no local file is set. The download location reported by
            // DownloadWrapper is then the sole place checked, and the file returned there is
            // dereferenced directly.
            File file = DownloadWrapper.INSTANCE.getDownloadFile(attachment);
            if (!file.exists()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 创建本地文件
     * @param f
     */
    public static void createFile(File f) {
        // An existing file is left untouched, so calling this again is harmless. The file must
        // have a parent path, because getParentFile is dereferenced without a null check.
        if (!f.exists()) {
            // Creates any missing directories first; otherwise createNewFile would throw because
            // the directory chain is absent. The boolean results of mkdirs and createNewFile are
            // not checked.
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            try {
                // Creates an empty file. An IOException is printed and swallowed, so callers get
                // no signal of failure and must check exists() themselves.
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 写入
     * @param is
     * @param os
     * @throws IOException
     */
    public static void copy(InputStream is, OutputStream os) throws IOException {
        // Copies in 2048-byte chunks. For a 5000-byte source, the reads return 2048, 2048, 904 and
        // then -1, which ends the loop.
        byte[] buffer = new byte[2048];
        int length;
        // The loop stops on the first read returning -1 (end of stream) or 0. Every chunk is
        // written with its actual length, so a short final read does not write stale buffer bytes.
        while ((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
        }
        // Ownership of both streams passes to this method: after a complete copy it flushes and
        // closes them, so callers must not use them afterwards. If a read or write throws, the
        // IOException propagates before these lines run.
        os.flush();
        is.close();
        os.close();
    }

    /**
     * uri获取实际路径
     * @param context
     * @param uri
     * @return
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // Returns null for a null URI, for content URIs with no matching row or column, and for
        // any scheme other than file or content, such as http.
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals(scheme )) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals(scheme)){
            // For content URIs, the media store's DATA column is asked for directly, projecting
            // only that column. The query may return null, which is handled below by leaving the
            // result null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},null,null,null);

            if ( null != cursor ) {
                // Only the first row is read. An empty cursor leaves the result null.
                if ( cursor.moveToFirst()){
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the provider does not expose the DATA column;
                    // in that case the result stays null rather than throwing.
                    if ( index > -1 ){
                        data = cursor.getString(index);
                    }
                }
                // The cursor is passed to PlutoSqliteInstrumentation.cursorClose whether or not a
                // row was found, and this is done only after reading.
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }

        }
        return data;
    }

    /**
     * 复制文件
     * @param oldPath  待复制文件路径(包括文件名)
     * @param newPath  复制后的文件路径(包括文件名)
     * @return 成功返回0，失败返回-1
     */
    private static int copyFile(String oldPath, String newPath) {
        // The result is 0 unless any exception is caught, in which case it becomes -1. The paths
        // are full file names, not directories.
        int result = 0;
        try {
            int byteread;
            // Try-with-resources closes both streams on every exit path. A missing source or an
            // unwritable destination throws while the streams are opened and is caught below.
            // Opening the output stream truncates or creates newPath.
            try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                 FileOutputStream fs = new FileOutputStream(newPath)) {
                // Copies in 5120-byte chunks. A 12000-byte file is typically read as 5120, 5120
                // and 1760 bytes, then -1 ends the loop.
                byte[] buffer = new byte[1024 * 5];
                while ((byteread = inStream.read(buffer)) > 0) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            // Every failure is reduced to a log line and the -1 code, so the caller cannot tell a
            // missing source from a write error.
            Log.i("AttachmentAdapter", "复制：" + e.getMessage());

            result = -1;
        }
        return result;
    }

    /**
     * 复制文件信息
     * @param oldFile
     * @param newPath
     * @param attachment
     */
    public static void copyToFile(final File oldFile, final String newPath, final AttachmentManager.AttachmentModel attachment) {

        // Returns at once; the copy happens asynchronously. oldFile must be non-null because its
        // absolute path is taken inside the emitter, where a NullPointerException would reach
        // onError.
        Observable.<String>create (subscriber -> {
            // Runs on an io scheduler thread because of subscribeOn below, so the blocking file
            // copy stays off the main thread.
            int flag = FileUtil.copyFile(oldFile.getAbsolutePath(), newPath);
            // A 0 result emits one placeholder item and then completes. The item's value is
            // unused, and only completion triggers recording the local file.
            if (flag == 0) {
                subscriber.onNext("");
                subscriber.onCompleted();
            } else {
                // The error carries an empty message, so the log in onError shows only its prefix.
                // The real cause was already logged inside copyFile.
                subscriber.onError(new Throwable(""));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Delivered on the main thread because of observeOn. The attachment's local
                    // file is set only after a successful copy, so until then existAttachment
                    // still falls back to checking the download location.
                    @Override
                    public void onCompleted() {
                        File file = new File(newPath);
                        // Points the attachment at the new copy rather than at oldFile. From this
                        // point, existAttachment returns true for it without checking disk.
                        attachment.setLocalFile(file);
                        Log.i("AttachmentAdapter", "onCompleted");
                    }

                    // On failure the attachment is left unchanged, and nothing is shown to the
                    // user; the error is only logged.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("AttachmentAdapter", "复制文件出错：" + e.getMessage());
                    }

                    // The placeholder item emitted on success carries no data, so it is ignored;
                    // all work happens in onCompleted.
                    @Override
                    public void onNext(String list) {

                    }
                });
    }
}
