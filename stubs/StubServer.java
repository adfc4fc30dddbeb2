// 替身服务器（stand-in）：代替线上配置服务器和兑换码服务器，只在本机 127.0.0.1:80 上测试用。
// GET  /deploy/aac.php   按 package_name 和 channel_code 从 stubs/config.txt 取配置
// POST /redeemcode.php   校验 hash，按 code 从 stubs/redeem.txt 取 type 和 result
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer
{
	static final String APPID = "APP_ID_PLACEHOLDER";
	static final String KEY = "SALT_PLACEHOLDER";

	//启动；已在运行则不再启动
	public static void start() throws IOException
	{
		HttpServer server;
		try{
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		}catch(BindException e){
			return;
		}
		server.createContext("/deploy/aac.php", StubServer::config);
		server.createContext("/redeemcode.php", StubServer::redeem);
		server.start();
	}

	//线上配置：没有的包名或渠道返回空配置
	static void config(HttpExchange ex) throws IOException
	{
		Map<String, String> q = params(ex.getRequestURI().getRawQuery());
		String body = "{}";
		for(String[] row : rows("stubs/config.txt", 3)){
			if(row[0].equals(q.get("package_name")) && row[1].equals(q.get("channel_code"))){
				body = row[2];
			}
		}
		answer(ex, body);
	}

	//兑换码
	static void redeem(HttpExchange ex) throws IOException
	{
		Map<String, String> f = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String code = f.get("code"), ts = f.get("ts"), hash = f.get("hash");
		if(!md5(APPID + code + f.get("udid") + ts + KEY).equals(hash)){
			answer(ex, "key wrong");
			return;
		}
		String type = "", result = "", zip = "";
		for(String[] row : rows("stubs/redeem.txt", 3)){
			if(row[0].equals(code)){
				type = row[1];
				result = row[2];
				zip = md5(type + result + ts + KEY + hash);
			}
		}
		answer(ex, "{\"result\":\"" + result + "\",\"type\":\"" + type + "\",\"zip\":\"" + zip + "\"}");
	}

	//数据文件：每行以制表符分列，# 开头为注释
	static List<String[]> rows(String file, int columns) throws IOException
	{
		List<String[]> rows = new ArrayList<String[]>();
		for(String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)){
			if(!line.isEmpty() && !line.startsWith("#")){
				rows.add(line.split("\t", columns));
			}
		}
		return rows;
	}

	static Map<String, String> params(String s)
	{
		Map<String, String> map = new HashMap<String, String>();
		if(s == null){
			return map;
		}
		for(String pair : s.split("&")){
			String[] kv = pair.split("=", 2);
			map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return map;
	}

	static String md5(String s)
	{
		try{
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
		}catch(Exception e){
			throw new IllegalStateException(e);
		}
	}

	static void answer(HttpExchange ex, String body) throws IOException
	{
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		try(OutputStream out = ex.getResponseBody()){
			out.write(bytes);
		}
	}
}
