// Stand-in for the album server: the albums in a folder and the newest version it is given.
// Run alone: java stubs/AlbumServer.java PORT FOLDER VERSION
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;

public class AlbumServer {
	public static void start(int port, File folder, String version) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath(), query = "&" + ex.getRequestURI().getQuery(), xml = "";
			String pid = query.replaceAll(".*&pid=([^&]*).*", "$1");
			if (path.endsWith("/i_cata.jsp")) {
				xml = "<albums>";
				String[] albums = folder.list();
				Arrays.sort(albums);
				for (String album : albums) {
					xml += "<album id=\"" + album + "\"/>";
				}
				xml += "</albums>";
			} else if (path.endsWith("/i_pt.jsp")) {
				String[] pics = new File(folder, pid).list();
				Arrays.sort(pics);
				int page = Integer.parseInt(query.replaceAll(".*&pgnum=(\\d+).*", "$1"));
				xml = "<album id=\"" + pid + "\">";
				for (int i = page * 2 - 2; i < Math.min(pics.length, page * 2); i++) {
					xml += "<pic url=\"" + pid + "/" + pics[i] + "\"/>";
				}
				xml += "</album>";
			} else if (path.endsWith("/i_ver.jsp")) {
				xml = "<version v=\"" + version + "\"/>";
			}
			byte[] body = xml.getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]), args[2]);
	}
}
