/*
 * Fetches XML from a remote HTTP service, optionally keeps the raw bytes for offline use, and
 * parses them with SAX into a handler the caller supplies. Each public getter builds a query URL
 * with buildURL, passes it with a new handler to the private XMLParse, and returns that handler's
 * current field. XMLParse gets a stream from getFromServer, saves the bytes when caching is on,
 * and falls back to getFromLocal when the server gives nothing. All instances share one static
 * SAXParserFactory, but every parse creates its own parser.
 */
package com.calrovan.beauty.network;

import android.content.Context;

import com.calrovan.beauty.SplashActivity;
import com.calrovan.beauty.download.HttpClients;
import com.calrovan.beauty.entity.AlbumsInfo;
import com.calrovan.beauty.entity.BaseInfo;
import com.calrovan.beauty.entity.MainInfo;
import com.calrovan.beauty.handler.AlbumsHandler;
import com.calrovan.beauty.handler.DefaultHandler;
import com.calrovan.beauty.handler.MainHandler;
import com.calrovan.beauty.handler.PictureHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ServerStub {
	private static final SAXParserFactory spf;
	static {
		spf = SAXParserFactory.newInstance();
	}

	/**
	 * An empty map returns site unchanged. A site with "?" after its first character gets "&", and
	 * any other site gets "?ct=android&". For example, ".../i_cata.jsp" with pid=5 becomes
	 * ".../i_cata.jsp?ct=android&pid=5". The parameter order follows HashMap iteration, so it is
	 * not fixed.
	 */
	private String buildURL(HashMap<String, String> paras, String site) {
		StringBuilder sb = new StringBuilder();
		sb.append(site);
		if (!paras.isEmpty()) {
			if (site.indexOf("?") > 0) {
				sb.append("&");
			} else {
				sb.append("?ct=android&");
			}
			Iterator<Map.Entry<String, String>> iter = paras.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> para = iter.next();
				sb.append(para.getKey());
				sb.append("=");
				sb.append(para.getValue());
				// The separator goes only between pairs, so the URL never ends in "&".
				if (iter.hasNext()) {
					sb.append("&");
				}
			}
		} else {
			return sb.toString();
		}
		return sb.toString();
	}
	
	/**
	 * Returns the response stream, or null when reading the status fails or any earlier step
	 * throws.
	 */
	private InputStream getFromServer(String url,Context context,boolean addImei) {
		InputStream input = null;
		try {
			HttpClients mHc=null;
			if(addImei){
				// The extra parameters start with "&", so this relies on url already carrying a
				// query string, as buildURL produces when it is given parameters.
				String tempUrl = url+"&imei="+SplashActivity.imei+"&cid="+SplashActivity.pkname+"&v="+SplashActivity.v;
				System.out.println("tempurl="+tempUrl);
				mHc = new HttpClients(tempUrl,context);
			}else{
				mHc = new HttpClients(url,context);
			}
			mHc.openConnection();
			mHc.postRequest(null);
			try {
				// A failure here ends the call with null, which XMLParse treats as a server miss.
				mHc.getResponseCode();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			mHc.isValid();
			input = mHc.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return input;
	}

	private InputStream getFromLocal(String url) {
		return new ByteArrayInputStream(OfflineUtil.loadFile(url));
	}

	/**
	 * Always returns the handler it was given, whether or not parsing filled it.
	 */
	private DefaultHandler XMLParse(String url, DefaultHandler handler,
			Context context, boolean cache,boolean addImei) {
		try {
			InputStream is = getFromServer(url,context,addImei);
			if (is != null) {
				if (cache) {
					// The whole body is buffered so it can be both saved and parsed. It is stored
					// under the full url, so a later offline read needs the exact same URL.
					byte[] data = Utils.read(is);
					try {
						is.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					OfflineUtil.saveFile(url, data);
					is = new ByteArrayInputStream(data);
				}
			} else {
				// With caching on, the saved copy is replayed and the handler is flagged through
				// setFilter(true). Without caching, the stream stays null, so the parse throws,
				// the exception is caught, and the handler comes back unfilled.
				if (cache) {
					// 读取缓存
					is = getFromLocal(url);
					handler.setFilter(true);
				}
			}

			// The stream is closed whether parsing succeeds or fails, and a null stream is
			// accepted here.
			try (InputStream in = is) {
				SAXParser sp = spf.newSAXParser();
				XMLReader reader = sp.getXMLReader();
				try {
					// This stops the parser from resolving entities declared outside the document.
					// If the parser does not support the feature, the parse goes on without it.
					reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
					// parser does not support these features
				}
				reader.setContentHandler(handler);
				reader.parse(new InputSource(in));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return handler;
	}
	
	public DefaultHandler XMLParse(String url,DefaultHandler handler,Context context){
		// The uncached form, which appends the SplashActivity fields by default.
		return XMLParse(url, handler, context, false,true);
	}
	
	public DefaultHandler XMLParse(String url,DefaultHandler handler,Context context,boolean addImei){
		return XMLParse(url, handler, context, false,addImei);
	}

	/**
	 * 获取专辑列表
	 */
	public BaseInfo getAlbumsInfo(Context context, String uid, String pid) {
		try {
			AlbumsHandler handler = new AlbumsHandler();
			String url = "http://api.photoalbum.example/v2/i_cata.jsp";
			HashMap<String, String> paras = new HashMap<String, String>();
			paras.put("pid", pid);
			if (uid != null && uid.length() > 0) {
				paras.put("uid", uid);
			}
			url = buildURL(paras, url);
			// Caching is on, so the album list can still be read offline from the last saved copy.
			AlbumsHandler parsed = (AlbumsHandler) XMLParse(url, handler,
					context, true,true);
			// XMLParse returns the handler it was given, so this test passes even when parsing
			// failed and current was never set.
			if (parsed != null) {
				return parsed.current;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取当期专辑的图片
	 */
	public AlbumsInfo getPicInfo(Context context, String uid, String pid,
			String page) {
		try {
			PictureHandler handler = new PictureHandler();
			String url = "http://api.photoalbum.example/v2/i_pt.jsp";
			HashMap<String, String> paras = new HashMap<String, String>();
			paras.put("pid", pid);
			if (uid != null && uid.length() > 0) {
				paras.put("uid", uid);
			}
			paras.put("pgnum", page);
			url = buildURL(paras, url);
			PictureHandler parsed = (PictureHandler) XMLParse(url, handler,
					context, true,true);
			if (parsed != null) {
				return parsed.current;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取升级信息
	 */
	public MainInfo getVersion(Context context, String uid, String cid,
			String version, String product) {
		try {
			MainHandler handler = new MainHandler();
			String url = "http://api.photoalbum.example/v2/i_ver.jsp";
			HashMap<String, String> paras = new HashMap<String, String>();
			paras.put("product_id",product);
			if (uid != null && uid.length() > 0) {
				paras.put("uid", uid);
			}
			paras.put("v",version);
			url = buildURL(paras, url);
			// Caching is off here, so this result needs a server response and is never read from
			// the offline store.
			MainHandler parsed = (MainHandler) XMLParse(url, handler,
					context, false,true);
			if (parsed != null) {
				return parsed.current;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
