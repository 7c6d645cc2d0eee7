/*
 * Reads and writes UTF-8 text files through a small in-memory cache, and also packs and unpacks
 * zip archives. LoadFile checks the cache first and reads the file on a miss. It then hands the
 * text to CacheFile, which keeps it only when the path contains a name from mListCacheFile (a list
 * holding just bindinfo.xml). SaveFile writes to disk and then updates an entry that is already
 * cached, and ReFreshCacheFile re-reads a cached file by its bare name after other code has
 * changed it on disk. The zip helpers do not touch the cache; they return byte counts, status
 * codes or -1.
 */
package com.syvitix.tdxUtil;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;


public class tdxFileOp {
	public static final String CACHEFILE_BINDINFO = "bindinfo.xml";

	/**
	 * Bare file names that make a path eligible for caching; they are matched by substring against
	 * the full path.
	 */
	private ArrayList<String> mListCacheFile;  //需要缓存的文件名列表
	/**
	 * Full path to file text. Having an entry here is what lets LoadFile skip the disk read, and
	 * both RefreshCacheFile and ReloadCacheFile require an entry before they act.
	 */
	private HashMap<String, String> mFileMap = new HashMap<String, String>();  //文件缓存
	/**
	 * Maps a bare cache name to the last full path cached under it, so ReFreshCacheFile can find
	 * the file from its name alone. A second path with the same name replaces this mapping, but
	 * the first path's text stays in mFileMap.
	 */
	private HashMap<String, String> mFileNameMap = new HashMap<String, String>();  //文件缓存名称（键值为文件名）

	private static tdxFileOp singleInstance = null;
	
	/**
	 * The shared instance is created lazily on first call. The constructor is public, though, so
	 * an instance made with new has its own empty cache.
	 */
	public static tdxFileOp getInstance(){
		if(singleInstance == null){
			singleInstance = new tdxFileOp();
		}
		
		return singleInstance;
	}
	
	public tdxFileOp(){
		initCacheFileList();
	}
	
	//初始化需要缓存的文件类型列表
	private void initCacheFileList() {
		mListCacheFile = new ArrayList<String>();
		mListCacheFile.add(CACHEFILE_BINDINFO);
	}
	
	//缓存文件信息
	private void CacheFile(String strFilePath, String strValue){
		// The first cached value wins: a later call for the same path does nothing, so updates
		// must go through RefreshCacheFile.
		if(mFileMap.containsKey(strFilePath)){  //已经缓存的文件返回
			return;
		}
		
		int nLen = mListCacheFile.size();
		for(int i = 0; i < nLen; ++i){
			String strFileName = mListCacheFile.get(i);
			// This is a substring test. For example, "/data/u/bindinfo.xml" contains
			// "bindinfo.xml" and is cached, while "/data/u/other.xml" is not stored at all.
			if(strFilePath.contains(strFileName)){  //需要缓存的文件
				mFileNameMap.put(strFileName, strFilePath);
				mFileMap.put(strFilePath, strValue);
				return;
			}
		}
	}
	
	//获取文件内容，没有返回尾部的null
	private String GetCacheFile(String strFilePath){
		// Returns null for a path that was never cached.
		return mFileMap.get(strFilePath);
	}
	
	//刷新文件缓存
	private void RefreshCacheFile(String strFilePath, String strFileValue) {
		// Only paths already in the cache are updated. Saving an uncached file leaves the cache
		// untouched, so the next LoadFile reads it from disk.
		if(!mFileMap.containsKey(strFilePath)){  //未缓存的文件返回
			return;
		}
		
		int nLen = mListCacheFile.size();
		for(int i = 0; i < nLen; ++i){
			String strFileName = mListCacheFile.get(i);
			if(strFilePath.contains(strFileName)){  //需要缓存的文件
				mFileMap.put(strFilePath, strFileValue);
				return;
			}
		}
	}
	
	//重新加载缓存文件数据
	private void ReloadCacheFile(String strCacheFileName) {
		// Takes the bare name, looks up the full path it was cached under, and gives up if the
		// name was never cached.
		String strCacheFilePath = mFileNameMap.get(strCacheFileName);
		
		if(strCacheFilePath == null){
			return;
		}
		
		if(!mFileMap.containsKey(strCacheFilePath)){  //未缓存的文件返回
			return;
		}
		
		File theFile = new File(strCacheFilePath);
		try {
			FileInputStream f = new FileInputStream(theFile);
			// The buffer is sized from available() and filled by one read call, then decoded as
			// UTF-8.
			int length = f.available(); //获取文件的字节个数
			byte [] buffer = new byte[length];
		    f.read(buffer);
		    String strValue = new String(buffer, "UTF-8");
		    f.close();
		    
		    // Replaces the stale text; on an I/O error the old cached text is kept.
		    mFileMap.put(strCacheFilePath, strValue);  //缓存文件
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
    //从文件中获取数据 UTF-8格式
    public String LoadFile(String strPath){
    	String strValue = GetCacheFile(strPath);
    	// An empty cached string counts as a miss, so an empty file is read from disk on every
    	// call.
    	if((strValue != null) && (!strValue.isEmpty())){
    		return strValue;
    	}
    	
    	File theFile = new File(strPath);
    	try {
    		FileInputStream f = new FileInputStream(theFile);
    	    int length = f.available(); //获取文件的字节个数
    	    byte [] buffer = new byte[length];
    	    f.read(buffer);
    	    strValue = new String(buffer, "UTF-8");
    	    
    	    f.close();
    	    
    	    // Stores the text only for watch-list paths that are not cached yet.
    	    CacheFile(strPath, strValue);
    	    return strValue;
    	} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	// A file that is missing or unreadable yields "" rather than null, and nothing is cached.
    	return "";
    }
    
    //保存数据到文件 UTF-8格式
    public int SaveFile(String strPath, String strValue){
    	File theFile = new File(strPath);
    	try {
    		FileOutputStream fout = new FileOutputStream(theFile);
    		// Encodes with String.getBytes(), which uses the platform default charset.
    		fout.write(strValue.getBytes());
    		fout.close();

    		//刷新缓存
    		RefreshCacheFile(strPath, strValue);
    		
    		// Returns 1 on success and 0 when the file cannot be opened or written; the cache is
    		// refreshed only on success.
    		return 1;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	return 0;
    }

    //重新获取缓存文件数据 -- 当外部操作文件后调用
    public void ReFreshCacheFile(String strCacheFileName){
    	// Expects a bare cache name such as CACHEFILE_BINDINFO, not a full path.
    	ReloadCacheFile(strCacheFileName);
    }
    
    /** 
     * 将文件夹或文件进行压缩
     * @param srcFileString 要压缩的文件或文件夹 
     * @param zipFileString 压缩完成的zip路径 
     */ 
   public long fileToZip(String srcFileString, String zipFileString) {  
       //创建ZIP  
       ZipOutputStream outZip = null;
       
       //创建文件
       File file = new File(srcFileString);  
       
       // Returns -1 when the source is missing, when a directory is empty or cannot be listed, or
       // after an I/O error. Otherwise it returns the total uncompressed bytes written.
       if(!file.exists()){
    	   return -1;
       }
       else{
           File[] sourceFile = null;
           
           if(!file.isDirectory()){
        	   // A single file becomes a one-element array, so files and directories share the
        	   // copy loop below.
        	   sourceFile = new File[1];
        	   sourceFile[0] = file;
           }
           else {
        	   // Only the directory's direct children are used; subdirectories are dropped later
        	   // by the isFile check, so nothing is recursed.
        	   sourceFile = file.listFiles();
        	   if(sourceFile==null || sourceFile.length==0){
                   return -1;
               }
        	   else{  //删除旧的zip文件
        		   // Deletes each .zip among the children before packing. The array still holds
        		   // the deleted entries, but isFile is false for them, so they are skipped.
        		   int nLen = sourceFile.length;
        		   for(int i=0; i<nLen; ++i){
        			   File theFile = sourceFile[i];
        			   String strFileName = theFile.getName();
        			   if(strFileName.endsWith(".zip")){
        				   theFile.delete();
        			   }
        		   }
        	   }
    	   }
       
       //创建文件
       File zipFile = new File(zipFileString);
       
       //创建输出流  
       FileOutputStream fileOutputStream = null;
       try {  
           // The archive file is created only after the listing, so an archive written inside the
           // source folder is not among the files packed.
           fileOutputStream = new FileOutputStream(zipFile);  
           outZip = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));  
           //创建ZIP实体并添加进压缩包  
           byte[] buffer = new byte[1024];  
           int bytes_read = 0;
           int nLen = 0;
           for(int i=0; i<sourceFile.length; i++){  
               if(!sourceFile[i].isFile()){
                   continue;
               }
               // Entries use only the bare file name, so the archive has no folders.
               outZip.putNextEntry(new ZipEntry(sourceFile[i].getName()));  
               //读取待压缩的文件并写进压缩包里  
               FileInputStream fis = new FileInputStream(sourceFile[i]);  
               BufferedInputStream bis = new BufferedInputStream(fis,1024);  
               while((bytes_read = bis.read(buffer))!=-1){
            	   outZip.write(buffer,0,bytes_read);
            	   // Counts uncompressed input bytes: two files of 1500 and 500 bytes give 2000,
            	   // not the archive's size.
            	   nLen += bytes_read;
               }
               bis.close();  
           }
           // The return value is fixed here, but finally still runs; outZip.close() flushes the
           // buffer and writes the zip's central directory.
           return nLen;
       } catch (FileNotFoundException e) { 
           e.printStackTrace();  
       }  catch (IOException e) {  
           e.printStackTrace();  
       } finally{  
           //关闭流  
           try{  
               if(null != outZip){  
            	   outZip.close();
               }  
           } catch (IOException e) {
        	   e.printStackTrace();  
           }  
       }
       }
       // Reached only after a caught exception.
       return -1;
   }
   
   /**
    * Walks each zipPath + filePath[i] recursively and names each entry after its path with zipPath
    * removed, so the archive keeps the folders below zipPath. For example, zipPath "/sdcard/app/"
    * and filePath {"log"} store "/sdcard/app/log/a.txt" as "log/a.txt".
    */
   public static int fileToZip(String[] filePath,String zipPath,String destPath){
       //创建ZIP
       if(null == filePath){
           // A null array returns -1; an empty array produces an empty archive and returns 0.
           return -1;
       }else{
           ZipOutputStream outZip = null;
           List<String> list = new ArrayList<String>();
           for(int i = 0 ; i < filePath.length ; i++){
               List<String> filePaths = traverseFiles(zipPath + filePath[i]);
               list.addAll(filePaths);
           }
           //创建输出流  
           try {  
               outZip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destPath)));
               //创建ZIP实体并添加进压缩包  
               byte[] buffer = new byte[1024];  
               int bytes_read = 0;
               long nLen = 0;
               for(int i = 0; i < list.size(); i++){
                   File file = new File(list.get(i));  
                   if(file.exists()){
                       // String.replace removes every occurrence of zipPath in the path, not only
                       // the leading one.
                       outZip.putNextEntry(new ZipEntry(list.get(i).replace(zipPath,""))); 
                       //读取待压缩的文件并写进压缩包里  
                       FileInputStream fis = new FileInputStream(file);  
                       BufferedInputStream bis = new BufferedInputStream(fis,1024);
                       while((bytes_read = bis.read(buffer)) != -1){  
                           outZip.write(buffer,0,bytes_read);  
                           nLen += bytes_read;
                       }
                       bis.close();  
                   }
               }
               // The long total is cast to int; after a caught exception the method returns -1
               // instead.
               return (int)nLen;
           } catch (FileNotFoundException e) { 
               e.printStackTrace();  
           }  catch (IOException e) {  
               e.printStackTrace();  
           } finally{  
               //关闭流  
               try{  
                   if(null != outZip){  
                	   outZip.close();
                   }  
               } catch (IOException e) {
            	   e.printStackTrace();  
               }  
           }
       }
       return -1;
   }

	/**
	 * Returns -1 when the file cannot be opened; otherwise it returns the stream overload's
	 * result, which also closes this stream through zis.close().
	 */
	public static int deCompress(String zipPath, String savePath) {
		int count = -1;
		File file = null;
		InputStream is = null;
		try {
			file = new File(zipPath);
			is = new FileInputStream(file);
			count = deCompress(is, savePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Returns 0 once every entry has been handled and -1 if an IOException stops extraction, with
	 * files already written left in place. Entry names are appended directly to savePath, so
	 * savePath needs a trailing separator: "/data/out/" plus "a/b.txt" gives "/data/out/a/b.txt".
	 */
	public static int deCompress(InputStream inputStream, String savePath) {
		int count = -1;
		ZipInputStream zis = null;
		BufferedOutputStream bos = null;
		String Errpath = "";
		String entryName = "";
		try {
			zis = new ZipInputStream(new BufferedInputStream(inputStream));
			ZipEntry entry = null;
			while ((entry = zis.getNextEntry()) != null) {
				entryName = entry.getName();
				if (TextUtils.isEmpty(entryName)) { // 检查文件名是否正常
					continue;
				}
				// Entries whose names contain "../" are skipped silently, not reported.
				if (!entryName.contains("../")) { // 检查zip文件名中包含"../"，可能出现异常漏洞，逃过正常保存路径...
													// 规避ZipSlip漏洞
					Errpath = savePath + entryName;
					File file = new File(Errpath);
					String canonicaPath = file.getCanonicalPath(); // 获取文件规范路径
					// The canonical path is compared with savePath exactly as passed, so savePath
					// must already be canonical for any entry to pass this check.
					if (!canonicaPath.startsWith(savePath)) {
						continue; // 检查路径合法性 规避ZipSlip漏洞
					}
					if (entry.isDirectory()) { // 如果是目录
						if (!file.exists()) {
							file.mkdirs();
						}
					} else { // 如果是文件
						File parent = file.getParentFile();
						// Creates missing parents, so a file entry can come before its directory
						// entry.
						if (parent != null && !parent.exists()) {
							parent.mkdirs();
						}
						int len;
						byte[] buf = new byte[1024];
						bos = new BufferedOutputStream(
								new FileOutputStream(file));
						// zis.read returns -1 at the end of the current entry, not the whole
						// archive, so each file receives only its own bytes.
						while ((len = zis.read(buf)) != -1) {
							bos.write(buf, 0, len);
						}
						bos.close();
					}
				}
			}
			count = 0;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != zis) {
				try {
					// Closing the zip stream also closes the caller's inputStream.
					zis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return count;
	}
   
   
   //递归算法获取所有文件列表
   public static List<String> traverseFiles(String ph) {
       // Returns only non-directory paths, in depth-first order. A path that is not a directory is
       // returned as it is, even if it does not exist: "/x/missing" yields ["/x/missing"], and
       // fileToZip later filters such paths with exists().
       List<String> listfile = new ArrayList<String>();
       File file = new File(ph);
       if (file.isDirectory()) {
           File[] list = file.listFiles();
           for (File f : list) {
               //如果是文件夹递归调用
               List<String> files = traverseFiles(f.getPath());
               listfile.addAll(files);
           }
       } else {
           listfile.add(file.getPath());
       }
       
       return listfile;
   }
}
