/*
 * Static helpers for an Android client. They convert bytes to hex text and to big-endian numbers,
 * read streams into bytes or text, sort URL strings by prefix and open asset files, and copy
 * assets into cache files. Hidden platform calls (system properties, file permissions, host
 * routes, process foreground, WebView internals) go through ReflectHelper, and a null reflective
 * result is treated as failure. Other helpers walk DOM paths, serialize objects to URL-encoded
 * text and back, gzip data, and pick a device identifier from saved preferences or NetworkManager.
 * The only shared mutable state is the two cached zoom-density reflection fields, plus the
 * process-wide proxy properties that ensureProxyConfig writes.
 */
package com.ixvavio.client.star2015.util;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpHost;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GameUtils
{
    private static final String TAG = "AspireUtils";

    /**
     * Prefix that openAssetFile cuts off and isAssetUrl tests for; isFileUrl must exclude it
     * because it also begins with FILE_BASE.
     */
    public static final String ASSET_BASE = "file:///android_asset/";

    /** "file://" */
    public static final String FILE_BASE = "file://";
    /** "file:///android_raw/" */
    public static final String RAW_BASE = "file:///android_raw/";

    /**
     * Octal permission bits in POSIX mode layout, meant for the mode argument of setPermissions;
     * combine them with |, e.g. S_IRWXU | S_IRGRP | S_IROTH is 0744.
     */
    public static final int S_IRWXU = 00700;
    //	    readable, writable, and executable by user

    public static final int S_IRUSR = 00400;
    //	    readable by user

    public static final int S_IWUSR = 00200;
    //	    writable by user

    public static final int S_IXUSR = 00100;
    //	    executable by user

    public static final int S_IRWXG = 00070;
    //	    readable, writable, and executable by group

    public static final int S_IRGRP = 00040;
    //	    readable by group

    public static final int S_IWGRP = 00020;
    //	    writable by group

    public static final int S_IXGRP = 00010;
    //	    executable by group

    public static final int S_IRWXO = 00007;
    //	    readable, writable, and executable by others

    public static final int S_IROTH = 00004;
    //	    readable by others

    public static final int S_IWOTH = 00002;
    //	    writable by others

    public static final int S_IXOTH = 00001;
    //	    executable by others

    /**
     * Reports the host IP address for the given string.
     * @param host the name of the host (typically a hostname, perhaps a literal
     * IP address) whose IP address we're interested in.
     *
     * @return the host's IP address, or -1 if it can't be found.
     */
    public static int lookupHost(String host) {
        InetAddress inetAddress;
        try {
            inetAddress = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            return -1;
        }
        byte[] addrBytes;
        int addr;
        addrBytes = inetAddress.getAddress();
        addr = ((addrBytes[3] & 0xff) << 24)
                | ((addrBytes[2] & 0xff) << 16)
                | ((addrBytes[1] & 0xff) << 8)
                |  (addrBytes[0] & 0xff);
        return addr;
    }

    public static boolean addHostRoute(String ifname,int host){
        boolean result = true;
        // Invokes the hidden NetworkUtils.addHostRoute; a result of 0 counts as success, and a
        // null return from ReflectHelper is reported as false.
        Integer retval = (Integer) ReflectHelper.callStaticMethod("android.net.NetworkUtils",
                "addHostRoute",new Class[]{String.class,int.class},new Object[]{ifname,host});
        if(retval != null)
        {
            result = ( retval.intValue() == 0);
        }
        else
            result = false;
        return result;
    }

    public static String getSystemProperty(String key, String def){
        // def replaces only a null result from ReflectHelper, so a non-null empty string from the
        // platform is returned as is.
        String val = (String)ReflectHelper.callStaticMethod("android.os.SystemProperties",
                "get", new Class[]{String.class}, new Object[]{key});
        if(val == null)
            val = def;
        return val;
    }

    public static void setSystemProperty(String key, String val){
        // Writes through the hidden SystemProperties.set; any result or failure is discarded here.
        ReflectHelper.callStaticMethod("android.os.SystemProperties",
                "set", new Class[]{String.class, String.class}, new Object[]{key, val});
    }

    public static String byte2hex(byte[] b)
    { // 二进制转字符串
        StringBuilder sb = new StringBuilder();
        String stmp = "";
        for (int k = 0; k < b.length; k++) {
            // Masking maps negative bytes to 0..255, and single-digit results get a leading 0, so
            // {0x0A, (byte)0xFF} becomes "0aff".
            stmp = Integer.toHexString(b[k] & 0xFF);
            if (stmp.length() == 1)
                sb.append("0");
            sb.append(stmp);
        }
        return sb.toString();

    }

    /**
     *
     * @param hex's length must be even number
     * @return
     */
    public static byte[] hex2byte(String hex)
    {
        // Length is halved with truncation, so an odd trailing character is ignored; "0aff" gives
        // {10, -1}.
        byte[] b = new byte[hex.length()/2];
        String s;
        for (int k = 0; k < b.length; k++) {
            s = hex.substring(k*2, k*2+2);
            try {
                b[k] = (byte)(Integer.parseInt(s,16) & 0xFF);
            } catch (NumberFormatException e) {
                // A pair that is not hex, such as "zz", becomes 0 instead of aborting the
                // conversion.
                b[k] = 0;
            }

        }
        return b;
    }
    
    /**
     * Checks through android.os.FileUtils if given filename is "safe".
     *
     * @param filename
     * @return if file name is considered safe, false if the check is unavailable
     */
    public static boolean isFilenameSafe(File filename) {
        Boolean safe = (Boolean) ReflectHelper.callStaticMethod("android.os.FileUtils", "isFilenameSafe",
                new Class[]{File.class}, new Object[]{filename});
        // A null from ReflectHelper is treated as not safe.
        return safe != null ? safe.booleanValue() : false;
    }

    public static boolean copyToFile(InputStream inputStream, File destFile) {
        Boolean succeeded = (Boolean) ReflectHelper.callStaticMethod("android.os.FileUtils", "copyToFile",
                new Class[]{InputStream.class,File.class}, new Object[]{inputStream,destFile});
        // A null from ReflectHelper is treated as a failed copy.
        return succeeded != null ? succeeded.booleanValue() : false;
    }

    public static int setPermissions(String file, int mode, int uid, int gid) {
        Integer ival = (Integer) ReflectHelper.callStaticMethod("android.os.FileUtils", "setPermissions",
                new Class[]{String.class,int.class,int.class,int.class},
                new Object[]{file,Integer.valueOf(mode),Integer.valueOf(uid),Integer.valueOf(gid)});
        // Logs the mode in octal together with the raw return; 0 means success, and -1 is returned
        // when the reflective call yields null.
        System.out.println("setPermissions file="+file+",mode="+Integer.toOctalString(mode)+",ret="+(ival != null && ival.intValue() == 0?"success":"fail")+",code="+ival);
        return ival != null ? ival.intValue() : -1;
    }


    /////////////////////////////////////////////////////////////////////////////////////

    public static String getInputStreamText(InputStream in,String encode)
    {
        // The whole stream is read first; if reading fails the bytes are null and so is the
        // returned text.
        byte[] in2b = getInputStreamBytes(in);
        return getInputStreamText(in2b,encode);

    }

    public static String getInputStreamText(byte[] data,String encode)
    {
        String content = null;
        try {
            content = data == null ? null : new String(data, encode);
        } catch (UnsupportedEncodingException e) {
            // An unknown encoding name falls back to the platform default charset.
            content = new String(data);
        }

        return content;
    }

    public static byte[] getInputStreamBytes(InputStream in)
    {
        ByteArrayOutputStream swapStream = null;
        byte[] buff = null;

        try {
            swapStream = new ByteArrayOutputStream();
            buff = new byte[2048];

            int rc = 0;
            // Copies in 2 KB chunks until read returns 0 or -1; the caller still owns and must
            // close the input stream.
            while ((rc = in.read(buff, 0, buff.length)) > 0) {
                swapStream.write(buff, 0, rc);
            }

            byte[] in2b = swapStream.toByteArray();
            return in2b;
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException midway discards everything read so far and yields null.
            return null;
        } finally{
            if(swapStream != null)
            {
                try {
                    swapStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Reads until data is full or the stream ends and returns the count filled; a 10-byte array
     * over a 6-byte stream returns 6 with data[6..9] untouched. -1 comes back only when end of
     * stream or an IOException hits before any byte, and a zero-length array returns 0.
     */
    public static int fillBytes(InputStream is,byte[] data)
    {
        int sign = -1;
        int bytelen,readbytes, remain_bytes;
        readbytes = 0;
        bytelen = data.length;
        while(bytelen > readbytes)
        {
            remain_bytes = bytelen - readbytes;
            try {
                sign = is.read(data, readbytes, remain_bytes);
                if(sign < 0)
                {
                    // Partial data is reported as its byte count, so callers must compare the
                    // result with data.length to detect a short read.
                    if(readbytes == 0)
                        readbytes = -1;
                    break;
                }
                else
                    readbytes += sign;
            } catch (IOException e) {
                e.printStackTrace();
                if(readbytes == 0)
                    readbytes = -1;
                break;
            }
        }
        return readbytes;
    }

    public static boolean isRawUrl(String strUrl)
    {
        return strUrl != null && strUrl.startsWith(RAW_BASE);
    }
    public static boolean isAssetUrl(String strUrl)
    {
        return strUrl != null && strUrl.startsWith(ASSET_BASE);
    }
    public static boolean isFileUrl(String strUrl)
    {
        return strUrl != null && strUrl.startsWith(FILE_BASE) && !isAssetUrl(strUrl) && !isRawUrl(strUrl);
    }
    public static boolean isHttpUrl(String str)
    {
        return str != null && (str.startsWith("http://") || str.startsWith("https://"));
    }
    public static boolean isUrlString(String str)
    {
        return isAssetUrl(str) || isRawUrl(str) || isFileUrl(str) || isHttpUrl(str);
    }

    /**
     * 打开asset相对路径为assetpath的文件转换成InputStream,缺省包名为Contex的package name
     * @param context
     * @param assetpath
     * @return
     * @throws IOException
     */
    public static InputStream openAssetFile(Context context,String assetpath) throws IOException
    {
        InputStream is = null;

        int start_index = ASSET_BASE.length();
        int end_index = assetpath.indexOf('?');
        String filepath = null;
        if(end_index > 0)
            filepath = stripAnchor(assetpath.substring(start_index,end_index));
        else
            filepath = stripAnchor(assetpath.substring(start_index));
        AssetManager am = context.getAssets();
        is = am.open(filepath);     

        // The caller must close the returned stream.
        return is;
    }

    /**
     * ensure cachefile exist.if no exist copy assetfile content to cachefile
     * @param cachefile
     * @param assetfile
     */
    public static void ensureCachedFileExist(Context context,String cachefile,String assetfile)
    {
        File file = new File(cachefile);
        // Missing parent directories are created first; an existing cache file is left as it is,
        // even if it is empty or stale.
        if(!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        if(!file.exists())
        {
            InputStream is = null;
            try {
                is = GameUtils.openAssetFile(context,assetfile);
                file.createNewFile();
                // If the asset cannot be opened, the exception is logged and no file is created; a
                // copy that fails partway is deleted by saveInputStreamToFile.
                GameUtils.saveInputStreamToFile(is, file);
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("ensureCachedFileExist file="+assetfile+" fail! reason="+e.getMessage());
            }finally
            {
                if(is != null){
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * save inputstream content to file
     * @param is
     * @param file
     */
    public static void saveInputStreamToFile(InputStream is,File file)
    {
        FileOutputStream os = null;
        int rc;
        byte buff[] = null;
        try {
        	System.out.println("saveInputStreamToFile to file="+file.getPath());
            // FileOutputStream truncates any existing content; the input stream is not closed
            // here.
            os = new FileOutputStream(file);

            buff = new byte[8*1024];
            while((rc = is.read(buff,0,buff.length)) > 0)
            {
                os.write(buff,0,rc);
            }
            os.flush();
        } catch (Exception e) {
            System.out.println("saveInputStreamToFile to file="+file.getPath()+" fail,reason="+e.getMessage());
            e.printStackTrace();
            // Deleting the partial file means ensureCachedFileExist sees no file and tries the
            // copy again on its next call.
            file.delete();
        } finally
        {
            if(os != null)
            {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("saveInputStreamToFile to file="+file.getPath()+" close fail,reason="+e.getMessage());
                }
            }

        }
    }

    /**
     * 将一个字符串串存入文件sFileName
     * @param str
     * @param sFileName
     */
    public static void saveString2File(String str, String sFileName,boolean deletefile) {

        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        try {
            File file = new File(sFileName);
            if(!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            // With deletefile false the text is appended, since the stream below opens in append
            // mode; with true the old file is removed first so the write starts from empty.
            if(deletefile && file.exists())
            {
                file.delete();
            }
            fos = new FileOutputStream(file,true);
            // The writer uses the platform default charset.
            osw = new OutputStreamWriter(fos);
            osw.write(str);
            osw.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(fos != null)
            {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if(osw != null)
            {
                try {
                    osw.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Applies the transition animations to the root activity through overridePendingTransition.
     */
    public static void animateActivity(Activity activity,int enterAnim,int exitAnim)
    {
        try{
            // overridePendingTransition is only called on API levels above DONUT. The call targets
            // the activity at the top of the getParent chain, and any exception, including a
            // non-numeric SDK string, is swallowed.
            if(Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.DONUT){
                System.out.println("animeteActivity: overridePendingTransition");

                ReflectHelper.callMethod(GameUtils.getRootActivity(activity), "overridePendingTransition", new Class[]{int.class,int.class}, new Object[]{Integer.valueOf(enterAnim), Integer.valueOf(exitAnim)});

            }
        }catch(Exception ex){

        }
    }

    /**
     * 去除url的针对本资源的引用"#...", 即网址中在“#”之后的部分,包括"#"。如果整个url是
     * 以“#”开头的,则返回空字符串。注意：去除的部分不包括网址中可能会用到的以“？”开始
     * 的查询部分。
     *
     * @param url
     * @return
     */
    public static String stripAnchor(String url)
    {
        // Only the first '#' matters: "a.html?x=1#top" becomes "a.html?x=1".
        int i = url.indexOf('#');
        if (i != -1)
        {
            url = url.substring(0, i);
        }

        return url;
    }

    /*
     * 将Short转换为byte数组
     */
    public static byte[] shortToBytes2(short i){
        byte mybytes[] = new byte[2];
        // Big-endian order: 0x1234 gives {0x12, 0x34}.
        mybytes[1] = (byte) (0xFF & i);
        mybytes[0] = (byte) ((0xFF00 & i) >> 8);
        return mybytes;
    }

    /*
     * 将byte数组转换成Short
     */
    public static short byte2ToShort(byte b[], int nOff) {
        // Reads two bytes at nOff, high byte first, so the array must hold nOff+2 bytes;
        // {(byte)0xFF, (byte)0xFE} gives -2 after the cast.
        return (short) (((b[nOff+0] & 0xFF) << 8) | (b[nOff+1] & 0xFF));
    }

    /*
     * 将int转为长度为4的byte数组
     */
    public static byte[] intToBytes4(int length) {
        byte mybytes[] = new byte[4];
        // Big-endian order and the inverse of bytes4ToInt: 258 gives {0, 0, 1, 2}.
        mybytes[3] = (byte) (length&0xff);
        mybytes[2] = (byte) ((length&0xff00)>>8);
        mybytes[1] = (byte) ((length&0xff0000)>>16);
        // The shift sign-extends for negative values, but the byte cast keeps only the low 8 bits,
        // so the top byte is still right.
        mybytes[0] = (byte) ((length&0xff000000)>>24);
        return mybytes;
    }

    /*
     * 从byte数组中取int数据
     */
    public static int bytes4ToInt(byte[] mybytes, int nOff) {
        int intval =0;
        // Needs nOff+4 bytes; {0, 0, 1, 2} gives 258 and four 0xFF bytes give -1.
        intval = (((mybytes[nOff+0] & 0xFF) << 24)
                |((mybytes[nOff+1] & 0xFF) << 16)
                |((mybytes[nOff+2] & 0xFF) << 8)
                |mybytes[nOff+3] & 0xFF);
        return intval;
    }

    public static void ensureProxyConfig(Context context,HttpHost proxy) {
        // The given proxy becomes the process's HTTP proxy; a null proxy clears it.
        if(proxy != null)
        {
            // These are process-wide system properties, so they affect later HTTP connections
            // anywhere in the process that read http.proxyHost and http.proxyPort.
            System.setProperty("http.proxyHost", proxy.getHostName());
            System.setProperty("http.proxyPort", String.valueOf(proxy.getPort()));
        }
        else
        {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
    /**
     * Follows a path of element names from node: tags[0] must name node itself, and each later tag
     * picks a child of the previous match. {"root","item","title"} returns the title under the
     * first item child. An empty path, a root mismatch or any missing step gives null.
     */
    public static Node getNode(Node node,String tags[])
    {
        Node selNode = null;
        
        if(tags == null || tags.length < 1)
            return selNode;

        int N = tags.length;
        String checktag = tags[0];

        if(checktag.equals(node.getNodeName()))
            selNode = node;
        else
        {
            System.out.println("tags["+0+"]="+tags[0]+" nodename="+node.getNodeName());
            return null;
        }
        NodeList childs = selNode.getChildNodes();

        for(int i = 1; i < N; i++)
        {
            checktag = tags[i];
            boolean hasfound = false;

            // Only direct children are searched, and the first matching name wins even if a later
            // sibling would continue the path.
            for(int j = 0; j < childs.getLength(); j++)
            {
                selNode = childs.item(j);
                if(checktag.equals(selNode.getNodeName()))
                {
                    hasfound = true;
                    childs = selNode.getChildNodes();
                    break;
                }
            }
            if(!hasfound)
            {
                return null;
            }

        }
        
        return selNode;
    }
    public static String getNodeValue(Node node)
    {
        // Element nodes have a null value, so the first direct TEXT_NODE child supplies it
        // instead; null is returned when there is none.
        String value = node.getNodeValue();
        if(value == null)
        {
            Node child = node.getFirstChild();
            while(child != null)
            {
                if(child.getNodeType() == Node.TEXT_NODE)
                {
                    value = child.getNodeValue();
                    break;
                }
                else
                    child = child.getNextSibling();
            }
        }
        return value;
    }
    
    public static boolean isEmail(String strEmail) 
    {   
         // Any string containing '@' passes; a null argument throws NullPointerException.
         if (strEmail.indexOf('@') != -1) 
         {  
             return true;   
         }   

         return false; 
     } 
  
     public static boolean isPhoneNumber(String strPhoneNumber) 
     {
    	try
    	{
    		// Only the length is checked, so any 11-character string passes; null is caught and
    		// gives false.
    		return (strPhoneNumber.length() == 11);
    	}catch(Exception ex)
    	{
    		ex.printStackTrace();
    		return false;
    	}
     }  
  
     public static boolean isNumber(String str) 
    {
        try{
            // The pattern also matches the empty string, so "" counts as a number; null throws
            // inside matcher and is caught, giving false.
            Pattern pattern = Pattern.compile("[0-9]*");
            return pattern.matcher(str).matches(); 
        }catch(Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
    }  


    /**
     * Cached once found, so the class lookup and enum scan are repeated only until they first
     * succeed.
     */
    private static Class<?> zoomDensityClass = null;
    private static Enum<?> zoomDensityFar = null;
    public static void setWebViewDefaultZoomFar(WebSettings settings)
    {
        // ZoomDensity is used only from ECLAIR_MR1 onward, and older versions are left unchanged.
        // The enum type and its FAR constant are reached by reflection.
        if(Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR_MR1){
            if(zoomDensityClass == null) {
                try {
                    zoomDensityClass = Class.forName("android.webkit.WebSettings$ZoomDensity");
                } catch (ClassNotFoundException e1) {
                    System.out.println(e1.getMessage());
                    return;
                }
            }
            if(zoomDensityFar == null) {
                if(!zoomDensityClass.isEnum()){
                    return;
                }   
                Object[] objs = zoomDensityClass.getEnumConstants();
                if(objs == null) 
                    return;
                for(Object obj:objs) {
                    // Matches the constant by name; if no FAR is found, the method returns without
                    // touching the settings.
                    if("FAR".equals(((Enum<?>)obj).name())){
                        zoomDensityFar = (Enum<?>)obj;
                    }
                }
                if(zoomDensityFar == null)
                    return;
            }
            ReflectHelper.callMethod(settings, "setDefaultZoom", new Class[]{zoomDensityClass}, new Object[]{zoomDensityFar});
        }
    }
    
    public static String getCurrTime()
    {
        // Fourteen zero-padded digits, year through seconds on a 24-hour clock, in the device's
        // default time zone.
        SimpleDateFormat sdf =new SimpleDateFormat("yyyyMMddHHmmss", Locale.SIMPLIFIED_CHINESE);
        String notimeStr = sdf.format(new Date());
        return notimeStr;
    }
    
    /** 
     * GZIP压缩
     */
    public static byte[] gZip(byte[] data) { 
        byte[] b = null; 
        try { 
            ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
            GZIPOutputStream gzip = new GZIPOutputStream(bos); 
            // finish writes the gzip trailer before toByteArray reads the buffer; any exception
            // leaves the result null.
            gzip.write(data); 
            gzip.finish(); 
            gzip.close(); 
            b = bos.toByteArray(); 
            bos.close(); 
        } catch (Exception ex) { 
            ex.printStackTrace();
        } 
        return b; 
    } 
    
    public static Activity getRootActivity(Activity activity)
    {
        Activity parent = activity;

        // Climbs getParent until it reaches an activity with no parent; a null argument returns
        // null.
        while(parent != null && parent.getParent() != null)
        {
            parent = parent.getParent();
        }
        return parent;
    }
    
    public static ColorStateList getNotificationDefaultTextColor(Context context,Notification notification) throws Exception
    {
        ColorStateList defaultColor = null;
        
        // Placeholder title and text give the passed notification a standard contentView, which
        // replaces any existing one. That view is inflated and the text colors are read from the
        // view with the internal title id. A null inflated view gives null, and a missing id or
        // view throws.
        notification.setLatestEventInfo(context,"title","text",null);
        
        View view = notification.contentView.apply(context, null);
        System.out.println("Notification contentView: "+view);

        if(view != null)
        {
            Integer titleId = (Integer)ReflectHelper.getStaticFieldValue("com.android.internal.R$id", "title");
            View titleView = view.findViewById(titleId);
            
            System.out.println("Notification titleViewId: "+titleId+" titleView: "+titleView);
            defaultColor = ((TextView)titleView).getTextColors();

            System.out.println("Notification defaultColor: "+defaultColor.getDefaultColor());
        }
        return defaultColor;
    }


    public static boolean isEmpty(String str) {
        // The literal text "null", in any letter case, is treated as empty too.
        return str == null || str.length() == 0 || str.equalsIgnoreCase("null");
    }

    private static String getSharedPreferencesPhoneNumber(Context context) {
        // Same preference file and key as savePhoneNumber; returns "" when nothing has been saved.
        SharedPreferences preferences = context.getSharedPreferences("com.aspire.mm.unathnumber", Activity.MODE_PRIVATE);
        return preferences.getString("phoneNumber", "");
    }

    /**
     * 保存号码到SharedPreferences
     *
     * @param context
     * @param phoneNumber
     */
    public static void savePhoneNumber(Context context, String phoneNumber) {

        SharedPreferences preferences = context.getSharedPreferences("com.aspire.mm.unathnumber", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("phoneNumber", phoneNumber);
        // commit writes synchronously, so getPhone sees the number as soon as this returns.
        editor.commit();
    }

    public static String getPhone(Context context) {
        // Fallback order: the saved number, then NetworkManager.getSubscriberId, then
        // NetworkManager.getMACaddress, then twelve zeros. Each step runs only while isEmpty holds
        // for the value so far.
        String phone = getSharedPreferencesPhoneNumber(context);
        System.out.println("NetworkManager.getSubscriberId="+phone);
        if (GameUtils.isEmpty(phone)) {
            phone = NetworkManager.getSubscriberId(context);
        }

        if (GameUtils.isEmpty(phone) || phone.equals("")) {
            phone = NetworkManager.getMACaddress(context);
        }

        if (GameUtils.isEmpty(phone)) {
            phone = "000000000000";
        }
        //过滤掉手机号中的逗号和空格
        phone = phone.replace(",", "").replace(" ", "");
        System.out.println("getPhone="+phone);

        return phone;
    }

    /**
     * 获得webview的document 的text内容,返回的是html或close XML的字符串
     * @param webview
     * @return document text content
     * @throws Exception
     */

    public static String documentAsText(WebView webview) throws Exception{
        String val = null;
        // Reaches WebView.mWebViewCore, then WebViewCore.mBrowserFrame, then calls
        // BrowserFrame.documentAsText, all by reflection. Each missing link throws an Exception
        // whose message names it.
        Object webcoreobj =  ReflectHelper.getDeclaredFieldValue(webview, "android.webkit.WebView", "mWebViewCore");
        if(webcoreobj == null)
        {
            System.out.println("WebView doesn't find mWebViewCore member!");
            throw new Exception("mWebViewCore not found");
        }

        Object browseframeobj = ReflectHelper.getDeclaredFieldValue(webcoreobj, "android.webkit.WebViewCore", "mBrowserFrame");

        if(browseframeobj == null)
        {
            System.out.println("WebViewCore doesn't find mBrowserFrame member!");
            throw new Exception("mBrowserFrame not found");
        }

        Object retval = ReflectHelper.callDeclaredMethod(browseframeobj, "android.webkit.BrowserFrame", "documentAsText", null, null);

        if(retval == null || !(retval instanceof String))
        {
            System.out.println("BrowserFrame doesn't find documentAsText! val="+retval);
            throw new Exception("documentAsText not found");
        }
        val = (String)retval;
        return val;
    }

    public static void setProcessForeground(IBinder token,int pid,boolean isForeground)
    {
        Object activityManager = ReflectHelper.callStaticMethod("android.app.ActivityManagerNative", "getDefault", null, null);

        if(activityManager != null)
        {
            // A fresh Binder stands in when no token is given. The log prints this process's own
            // pid, which can differ from the pid argument; a null activity manager skips the call.
            IBinder el = token == null ? new Binder() : token;
            System.out.println("call setProcessForeground pid="+android.os.Process.myPid()+",isforeground="+isForeground);
            ReflectHelper.callMethod(activityManager, "setProcessForeground", new Class[]{IBinder.class,int.class,boolean.class}, new Object[]{el,Integer.valueOf(pid),Boolean.valueOf(isForeground)});

        }
    }

    public static String getAppuid(Context ctx)
    {
        String appuid = null;
        try {
            ApplicationInfo appinfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // The meta-data is read as a string first. If that gives null, it is read as a long
            // and its decimal text is returned, so an absent key yields "0".
            appuid = appinfo.metaData.getString("BRACKET_APPUID");
            if(appuid == null)
                appuid = String.valueOf(appinfo.metaData.getLong("BRACKET_APPUID"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appuid;
    }
    //把对象变成string
    public static String object2String(Object obj){
        String objBody = null;
        ByteArrayOutputStream baops = null ;
        ObjectOutputStream oos = null;
        try {
            baops = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baops);
            oos.writeObject(obj);
            // ISO-8859-1 maps each byte to exactly one char, so the binary serialization survives
            // as text, and URL encoding then makes it ASCII. A non-serializable object throws
            // inside writeObject and the result is null.
            objBody   = baops.toString("ISO-8859-1");
            objBody =  URLEncoder.encode(objBody,"UTF-8");
        }catch (IOException e) {
            e.printStackTrace();
            System.out.println("object2String err");
        }finally {
            try {
                if (oos != null ){
                    oos.close();
                }
                if(baops != null){
                    baops.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("object2String close err");
            }

        }
        return objBody;
    }

    //把string 变成对象
    public static <T extends Serializable> T getObjectFromString(String objBody ,Class<T> clazz){
        T obj = null;
        ObjectInputStream ois = null;
        ByteArrayInputStream byteArrayInputStream  = null ;
        try {
            // Reverses object2String: URL-decode, turn each char back into one byte with
            // ISO-8859-1, then deserialize. clazz is not consulted, so a stored object of another
            // type surfaces as a ClassCastException at the caller.
            String redStr = URLDecoder.decode(objBody, "UTF-8");
            byteArrayInputStream= new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));
            ois = new ObjectInputStream(byteArrayInputStream);
            obj =  (T)ois.readObject();
        }catch(ClassNotFoundException e){
            e.printStackTrace();
            System.out.println("getObjectFromString ClassNotFoundException");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("getObjectFromString IOException");
        }finally {
            try {
                if (ois != null) {
                    ois.close();
                }
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("object2String close err");
            }
        }
        return obj;
    }

}
