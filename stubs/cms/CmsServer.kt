// Stand-in for the CMS that the app calls (its hosts http://cms.example and
// http://search-host.example), which can't be had here: a small HTTP server on this machine that
// serves the brands and pens of cms.json beside this file. The JVM's http.proxyHost and
// http.proxyPort point the app's hosts at it; the app's URLs stay as they are.
//   /api?cat=ID&page=N                the brand's pens, a page of them
//   /api/search?keyword=K&page=N      the pens whose title holds K, a page of them
//   any other path                    a placeholder PNG, for the images of pens, brands and flags
package cms

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO

class CmsServer {
    private val perPage = 5
    private val data = Gson().fromJson(File("stubs/cms/cms.json").readText(), JsonObject::class.java)
    private val categories = data.getAsJsonArray("categories").map { it.asJsonObject }.associateBy { it["id"].asInt }

    // Each pen carries its brand whole, as the app reads it.
    private val pens = data.getAsJsonArray("pens").map { pen ->
        pen.asJsonObject.deepCopy().also { it.add("category", categories[it["category"].asInt]) }
    }
    private val placeholder = ByteArrayOutputStream().also {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.graphics.apply { color = java.awt.Color(0x90A4AE); fillRect(0, 0, 64, 64) }
        ImageIO.write(image, "png", it)
    }.toByteArray()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val port get() = server.address.port

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    fun start() = apply { server.start() }

    private fun handle(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }.associate {
            val (key, value) = it.split("=", limit = 2)
            key to URLDecoder.decode(value, "UTF-8")
        }
        val page = query["page"]?.toIntOrNull() ?: 1
        when (exchange.requestURI.path) {
            "/api" -> json(exchange, page(pens.filter { it["category"].asJsonObject["id"].asString == query["cat"] }, page))
            "/api/search" -> json(exchange, page(pens.filter { it["title"].asString.contains(query["keyword"] ?: "") }, page))
            else -> send(exchange, "image/png", placeholder)
        }
    }

    private fun page(found: List<JsonObject>, page: Int) = JsonObject().apply {
        add("_meta", JsonObject().apply {
            addProperty("totalCount", found.size)
            addProperty("pageCount", (found.size + perPage - 1) / perPage)
            addProperty("currentPage", page)
            addProperty("perPage", perPage)
        })
        add("items", JsonArray().apply { found.drop((page - 1) * perPage).take(perPage).forEach { add(it) } })
    }

    private fun json(exchange: HttpExchange, body: JsonObject) = send(exchange, "application/json; charset=utf-8", body.toString().toByteArray())

    private fun send(exchange: HttpExchange, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.write(body)
    }
}
