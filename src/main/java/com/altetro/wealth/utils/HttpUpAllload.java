/*
 * Sends a multipart/form-data POST to an endpoint chosen by the type string, with optional text
 * fields and at most one file part. getServerPath maps the type to a URL. upLoad builds the text
 * parts and the file-part header in memory, opens the connection, then writes the parts, the file
 * bytes and the closing boundary in that order. It reads the response as text and reports success
 * only when the body is exactly "1". The type string also chooses the field name used for the
 * file.
 */
package com.altetro.wealth.utils;

import com.altetro.wealth.callback.ResultListener;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpUpAllload {
	/**
	 * Any type not matched below falls back to the last endpoint. type must be non-null because
	 * equals is called on it. For "upload_picture", userID is inserted into the query string
	 * exactly as given.
	 */
	private static String getServerPath(String type,String userID){
		String path="";
		if(type.equals("upload_picture")){
			path="http://talk.appserver.example/talk/AppChat/SendMsg?tid=1&gid=1&uid="+userID+"&msg=&FilePath";
		}else if(type.equals("upload_answer")){
			path="http://app.appserver.example/app/AppInterface/AddAnswer";
		}else if(type.equals("upload_addpost")){
			path="http://app.appserver.example/app/AppPost/AddPost";
		}else if(type.equals("upload_reply")){
			path="http://app.appserver.example/app/AppPost/AddReplyPost";
		}else if(type.equals("upload_question")){
			path="http://app.appserver.example/app/AppInterface/AddQuestion";
		}else if(type.equals("upload_portrait")){
			path="http://app.appserver.example/app/AppInterface/UpdateUserImg";
		}else if(type.equals("upload_live_content")){
			path="http://app.appserver.example/app/LiterLive/AddContents";
		}else{
			path="http://app.appserver.example/app/AppInterface/AddDiscussion";
		}
		return path;
	}
	public static void upLoad(String type,String userID,String filePath,HashMap<String, Object> params,ResultListener listener){
	    URL serverPath=null;
	    
		DataOutputStream dataOS=null;
	    // The same boundary string is used in the Content-Type header and in every delimiter, so
	    // the two must stay identical.
	    String BOUNDARY = "*****";
	    String PREFIX = "--", LINE_END = "\r\n";
	    String CONTENT_TYPE = "multipart/form-data";
		String path=getServerPath(type,userID);
		try {
			byte[] paramsInfo=null;
			byte[] fileInfo=null;
			StringBuilder sb=new StringBuilder();
			StringBuilder fileHeader=new StringBuilder();
			
			if (params != null) {  
	            // Each entry becomes one part: a delimiter line, a Content-Disposition naming the
	            // key, a text/plain header, a blank line, then the value joined by string
	            // concatenation plus CRLF. For example, {"uid": 7} yields "--*****",
	            // "Content-Disposition: form-data; name="uid"", "Content-Type: text/plain;
	            // charset=UTF-8", an empty line, then "7", each ending in CRLF.
	            for (Map.Entry<String, Object> entry : params.entrySet()) {  
	                sb.append(PREFIX + BOUNDARY + LINE_END);  
	                sb.append("Content-Disposition: form-data; name=\""  
	                        + entry.getKey() + "\"" + LINE_END);  
	                sb.append("Content-Type: text/plain; charset=" + "UTF-8"  
	                        + LINE_END);  
	                sb.append(LINE_END);  
	                sb.append(entry.getValue() + LINE_END);  
	            }  
	            
	            paramsInfo = sb.toString().getBytes("UTF-8");  
	        } 
	
			File file=null;
			// Only the header of the file part is built here. The file's bytes are streamed
			// straight to the connection after it opens.
			if (filePath != null) {  
	            file=new File(filePath);  
	           
	            fileHeader.append(PREFIX + BOUNDARY + LINE_END);  
	             // Portrait uploads send the file under the field name UserImg; every other type
	             // uses FilePath.
	             if(type.equals("upload_portrait")){
		            fileHeader.append("Content-Disposition: form-data; name=\"UserImg\"; filename=\"" + file.getName() + "\"" + LINE_END);  
	             }else{
	            fileHeader.append("Content-Disposition: form-data; name=\"FilePath\"; filename=\"" + file.getName() + "\"" + LINE_END);  
	             }
	            fileHeader.append(LINE_END);  
	            fileInfo=fileHeader.toString().getBytes("UTF-8"); 
	            
	        }  
			
			serverPath=new URL(path);
			HttpURLConnection conn = (HttpURLConnection) serverPath.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			
			dataOS = new DataOutputStream(conn.getOutputStream());
			
			
			
			// The body order is all text parts, then the file header, then the raw file bytes.
			if(paramsInfo!=null){
				dataOS.write(paramsInfo);
			}
			
			if(fileInfo!=null){
				dataOS.write(fileInfo);
				FileInputStream fis = new FileInputStream(file);  
                int bytesRead = 0;  
                byte[] buffer = new byte[1024];  
                while ((bytesRead = fis.read(buffer)) != -1) {  
                    dataOS.write(buffer,0,bytesRead);  
                }  
                fis.close();
			}
			
             // The CRLF ends the last part's content. The closing delimiter "--*****--" then marks
             // the end of the multipart body.
             dataOS.writeBytes(LINE_END);  
             dataOS.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);  
             dataOS.flush();
             dataOS.close();
            
            // The response is read one byte at a time and each byte is cast to char, so only
            // single-byte text comes through unchanged. Any extra characters, such as a trailing
            // newline, make the comparison with "1" fail.
            InputStream is = conn.getInputStream();  
            int ch;  
            StringBuffer b = new StringBuffer();  
            while ((ch = is.read()) != -1) {  
                b.append((char) ch);  
            }  
            // With a null listener the upload still runs; only the result is discarded.
            if(listener==null) return;
            // the server answers "1" on success
            if("1".equals(b.toString()))
            listener.onSucceed();
            else listener.onFailed();
		} catch (Exception e) {
			// Catching Exception also covers a malformed URL, a missing file and encoding errors.
			// Each of these reports onFailed when a listener exists.
			if(listener==null) return;
			listener.onFailed();
			e.printStackTrace();
		}
	
	}
}
