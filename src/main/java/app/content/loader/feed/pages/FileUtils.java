/*
 * Small file helpers that read a whole file into a string, overwrite a file with text, and list
 * the plain file names beside a path. Failures are swallowed and show up only in return values: an
 * empty string for reads, false for writes, and null for listings of empty or missing paths.
 */
package app.content.loader.feed.pages;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import strings.codec.table.StringTable;

public class FileUtils {

    /**
     * 读取文件内容
     * @param filePath          full file path.
     */
    public static String readFile(String filePath) {
        FileInputStream fin =null;
        try {
            //获取文件长度
            fin = new FileInputStream(filePath);
            // The buffer is sized from available() and filled by a single read call.
            int length = fin.available();
            //创建byte数组，用于放入要读取的文件的内容
            byte[] buffer = new byte[length];
            fin.read(buffer);
            //设置文件编码
            String resoult = new String(buffer, StringTable.decode(""));
            return resoult;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing file or an unknown charset, yields an empty string.
            return "";
        }finally{
            if(fin!=null){
                try{
                    fin.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /** 写入文件的内容*/

    public static synchronized boolean writeFile(String filePath , String context){

        try {
            // Opening the stream without append replaces any existing content. Because the method
            // is static and synchronized, concurrent writes through it are serialized on the
            // class.
            OutputStreamWriter writer = new OutputStreamWriter(
                    new FileOutputStream(filePath));
            BufferedWriter bufferedWriter  = new BufferedWriter(writer);
            bufferedWriter.write(context);
            bufferedWriter.close();
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    public static List<String> listFilesAt(String dirs){
        if(TextUtils.isEmpty(dirs))
            return null;
        File f = new File(dirs);
        if(!f.exists())
            return null;
        // A directory is listed itself, and a path to a file lists its parent directory.
        if(f.isDirectory())
            return listFileNames(f);
        else
            return listFileNames(f.getParentFile());
    }


    public static List<String> listFileNames(File dir){
        if(dir == null)
            return null;
        List<String> names = new ArrayList<>();
        File[] files = dir.listFiles();
        for (int i=0; i<files.length; i++){
            File f = files[i];
            // Only regular files are kept. The marker check below ignores case, but the stored
            // name keeps its case.
            if(f.isFile()) {
                String n = f.getName();
                String ln = n.toLowerCase();
                if (!ln.contains(StringTable.decode("")))
                    names.add(n);
            }
        }
        return  names;
    }


}
