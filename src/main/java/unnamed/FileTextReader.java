/*
 * Reads a named file in a directory as UTF-8 text and returns null if the file does not exist.
 * Text read before an I/O error is still returned, and the reader is closed in every case.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class FileTextReader {
   public static String readFileText(String path, String file){
       StringBuilder sb = new StringBuilder();
       BufferedReader bis = null;
       try{
           File f = new File(path, file);
           // A missing file gives null, while an existing empty file gives an empty string.
           if(!f.exists()){
               return null;
           }
           bis = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
           String line = "";
           while((line = bis.readLine()) != null) {
               // readLine strips "\r\n", "\n" or "\r", so every line, including the last, ends
               // with a single '\n' in the result.
               sb.append(line).append('\n');
           }
       }catch(IOException e){
           // Return whatever was read so far.
       }finally{
           try{
               if(bis != null) bis.close();
           }catch(Throwable th){
           }
       }
       return sb.toString();
   }
}
