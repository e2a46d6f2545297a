/*
 * Serves the fixed text of the in-app learn articles in Spanish or English, picked from a locale.
 * The only public entry point, articles, reads the locale's language code and hands off to one of
 * two private builders. Each builder returns five LearnArticle values. Position by position, the
 * two lists share the same id, topic and readMinutes, so only the wording changes between
 * languages. No state is kept between calls, every call assembles new lists, and no call order is
 * required.
 */
package com.calsavik.networktoolkit.feature.learn

import java.util.Locale

/**
 * Being a Kotlin object, it has exactly one instance and needs no setup, so callers use
 * LearnContent.articles directly. All content lives in code rather than in resources. Any change
 * to a text, a read time or the article order therefore takes effect only after a rebuild. The two
 * language builders have to be edited together to stay parallel, because nothing here checks that
 * they match.
 */
object LearnContent {
    /**
     * Returns the article list for the given locale. The default argument is evaluated on each
     * call, so it reads the current default locale at call time, not when the object first loads.
     * A caller that calls again after a language change gets the new language, while a caller that
     * keeps an earlier result keeps the old one. Passing an explicit locale, for example
     * Locale.forLanguageTag("es") in a test, forces the Spanish list whatever the device setting
     * is.
     */
    fun articles(locale: Locale = Locale.getDefault()): List<LearnArticle> {
        // Only the language part of the locale is compared, so the region and script are ignored.
        // For example, es-MX and es-ES both have language "es" and get the Spanish list, while
        // en-US, fr-FR, pt-BR and every other language fall through to English. English is
        // therefore the fallback for any locale this object has no text for. Locale.getDefault()
        // is the JVM default locale, which an app can also change itself through
        // Locale.setDefault, and that change is picked up here on the next call.
        return if (locale.language.equals("es", ignoreCase = true)) spanishArticles() else englishArticles()
    }

    /**
     * Holds the English texts as an expression body, so each call builds a new list. The order
     * here is subnetting, CIDR, VLSM, IPv6, then planning, and that is the order the caller
     * receives. It differs from the declaration order of LearnTopic, so sorting by topic ordinal
     * would move CIDR after VLSM. Each of the five LearnTopic constants is used by exactly one
     * article, and every article has three takeaways and three body paragraphs. The ids are slugs
     * that match the Spanish list at the same positions, so renaming, adding or removing an
     * article here means doing the same there.
     */
    private fun englishArticles(): List<LearnArticle> = listOf(
        LearnArticle(
            id = "subnet-basics",
            topic = LearnTopic.SUBNETTING,
            title = "Subnetting explained with one workflow",
            summary = "Read a CIDR, normalize the network, and derive every range from that boundary.",
            readMinutes = 3,
            takeaways = listOf(
                "A host IP inside a subnet is not the same as the network address.",
                "Network, first host, last host, and broadcast must come from the canonical boundary.",
                "Edge cases like /31 and /32 should be handled explicitly."
            ),
            body = listOf(
                "A subnet tool should start by reading a full IPv4 CIDR such as 192.168.10.34/24. The address tells you where the user is, but the prefix tells you how large the network really is.",
                "From there, the correct flow is: compute the network address, then compute broadcast, then derive the usable host range if the prefix allows it. That is why a host IP and the last host must not collapse into the same value unless the prefix truly allows only one address.",
                "If the input is /31 or /32, do not force the common host rule. Those prefixes are special and the UI should explain their behavior instead of hiding it."
            )
        ),
        LearnArticle(
            id = "cidr-basics",
            topic = LearnTopic.CIDR,
            title = "CIDR in one pass",
            summary = "The prefix is the source of truth. The subnet mask and wildcard are just different views of it.",
            readMinutes = 3,
            takeaways = listOf(
                "CIDR is easier to validate than dotted masks.",
                "Masks must be contiguous to be valid.",
                "Wildcard is the inverse of the mask."
            ),
            body = listOf(
                "CIDR keeps the input compact. A value like /26 already tells you the block size, the subnet mask, and how many host bits remain.",
                "A reliable converter should accept either a prefix or a dotted subnet mask, normalize the result, and reject masks that break contiguity.",
                "When the tool also shows wildcard and total addresses, the user can move from routing tasks to ACL tasks without doing a second conversion."
            )
        ),
        LearnArticle(
            id = "vlsm-efficiency",
            topic = LearnTopic.VLSM,
            title = "Why VLSM starts from the largest subnet",
            summary = "VLSM only saves space if the largest host requirements are allocated first.",
            readMinutes = 4,
            takeaways = listOf(
                "Always sort host requirements from largest to smallest.",
                "Each block should use the smallest prefix that still fits the requirement.",
                "If the base network is too small, fail early with a clear message."
            ),
            body = listOf(
                "VLSM exists because different teams or branches rarely need the same subnet size. If you split everything equally, you usually waste addresses.",
                "The safe workflow is simple: sort the requested host counts descending, calculate the minimal prefix for the largest one, assign that block first, then continue with the next request. This avoids fragmentation and prevents smaller subnets from blocking larger ones later.",
                "If the parent CIDR cannot fit the entire allocation plan, the tool should stop and explain that the base network does not have enough address space for all host requirements."
            )
        ),
        LearnArticle(
            id = "ipv6-reading",
            topic = LearnTopic.IPV6,
            title = "IPv6 without the noise",
            summary = "Focus on expansion, compression, and prefix boundaries before advanced routing details.",
            readMinutes = 4,
            takeaways = listOf(
                "IPv6 uses hexadecimal groups.",
                "Zero compression changes the text form, not the actual value.",
                "A /64 is common, but the prefix still defines the network boundary."
            ),
            body = listOf(
                "IPv6 addresses are written as eight hexadecimal groups. Long runs of zeros can be compressed with double colon once, but the expanded value is still the same 128-bit address.",
                "For daily operations, the most useful actions are expanding an address, compressing it back, and identifying the network prefix. Those steps help the user verify that the address was typed correctly.",
                "A good UI keeps IPv6 readable. Show the compressed and expanded forms together, and explain the prefix in plain language instead of assuming deep routing knowledge."
            )
        ),
        LearnArticle(
            id = "planner-thinking",
            topic = LearnTopic.PLANNING,
            title = "Plan the address space first",
            summary = "A planner helps you decide the split, the growth room, and the order before you touch production.",
            readMinutes = 3,
            takeaways = listOf(
                "Start from the parent network.",
                "Choose the target prefix intentionally.",
                "Reserve room for future growth when the topology will expand."
            ),
            body = listOf(
                "A subnet planner is the easiest way to preview equal subnet splits from a base network. It is useful when you already know the target prefix and want to compare the resulting ranges quickly.",
                "The planner is not the same as VLSM. VLSM fits different host sizes; the planner previews a repeated split so you can design a clean, readable structure.",
                "Good planner UX shows the summary first, then a short preview list of generated subnets. That gives the user both the overview and the concrete ranges without extra taps."
            )
        )
    )

    /**
     * Holds the Spanish counterpart of the English list. Each entry sits in the same position with
     * the same id, topic and readMinutes, so switching language changes only title, summary,
     * takeaways and body. The readMinutes values are fixed numbers copied per article, 3 or 4, not
     * derived from text length, so a longer translation keeps the same figure. The wording is not
     * a line-by-line translation: the planning body mentions leaving room for growth and the last
     * IPv6 paragraph is shorter, yet every article still has three takeaways and three paragraphs.
     */
    private fun spanishArticles(): List<LearnArticle> = listOf(
        LearnArticle(
            id = "subnet-basics",
            topic = LearnTopic.SUBNETTING,
            title = "Subnetting explicado con un solo flujo",
            summary = "Lee un CIDR, normaliza la red y calcula todos los rangos desde ese limite.",
            readMinutes = 3,
            takeaways = listOf(
                "Una IP host dentro de la subred no es lo mismo que la direccion de red.",
                "Red, primer host, ultimo host y broadcast deben salir del limite canonico.",
                "Casos como /31 y /32 deben tratarse de forma explicita."
            ),
            body = listOf(
                "Una herramienta de subnetting debe empezar leyendo un IPv4 completo en formato CIDR, por ejemplo 192.168.10.34/24. La direccion indica donde esta el equipo, pero el prefijo indica el tamano real de la red.",
                "Desde ahi, el flujo correcto es: calcular la direccion de red, luego broadcast, y despues el rango de hosts usables si el prefijo lo permite. Por eso una IP host y el ultimo host no deben terminar con el mismo valor salvo que el prefijo realmente deje una sola direccion.",
                "Si la entrada es /31 o /32, no conviene forzar la regla comun de hosts. Es mejor mostrar el caso especial y explicarlo claramente en la interfaz."
            )
        ),
        LearnArticle(
            id = "cidr-basics",
            topic = LearnTopic.CIDR,
            title = "CIDR, mascaras y wildcard",
            summary = "El prefijo es la fuente de verdad. La mascara y la wildcard son solo otras vistas del mismo dato.",
            readMinutes = 3,
            takeaways = listOf(
                "CIDR es mas facil de validar que la mascara punteada.",
                "Las mascaras deben ser contiguas para ser validas.",
                "La wildcard es la inversa de la mascara."
            ),
            body = listOf(
                "CIDR mantiene la entrada compacta. Un valor como /26 ya te dice el tamano del bloque, la mascara de subred y cuantos bits quedan para hosts.",
                "Un convertidor confiable debe aceptar un prefijo o una mascara punteada, normalizar el resultado y rechazar mascaras que rompan la continuidad.",
                "Si la herramienta tambien muestra wildcard y direcciones totales, el usuario puede pasar de tareas de routing a tareas de ACL sin hacer una segunda conversion."
            )
        ),
        LearnArticle(
            id = "vlsm-efficiency",
            topic = LearnTopic.VLSM,
            title = "Por que VLSM empieza por la subred mas grande",
            summary = "VLSM solo ahorra espacio si asigna primero los requerimientos de hosts mas grandes.",
            readMinutes = 4,
            takeaways = listOf(
                "Ordena siempre los hosts de mayor a menor.",
                "Cada bloque debe usar el prefijo mas pequeno que aun cumpla el requerimiento.",
                "Si la red base no alcanza, la herramienta debe fallar temprano y explicarlo."
            ),
            body = listOf(
                "VLSM existe porque no todas las areas necesitan subredes del mismo tamano. Si divides todo en partes iguales, casi siempre desperdicias direcciones.",
                "El flujo seguro es simple: ordenar los hosts de mayor a menor, calcular el prefijo minimo para el mas grande, asignar ese bloque primero y seguir con el siguiente. Asi evitas fragmentacion y no bloqueas redes grandes con decisiones pequenas.",
                "Si el CIDR padre no puede contener todo el plan, la herramienta debe detenerse y avisar que la red base no tiene suficiente espacio para todos los requerimientos de hosts."
            )
        ),
        LearnArticle(
            id = "ipv6-reading",
            topic = LearnTopic.IPV6,
            title = "IPv6 sin ruido",
            summary = "Enfocate primero en expansion, compresion y limites del prefijo antes de entrar a routing avanzado.",
            readMinutes = 4,
            takeaways = listOf(
                "IPv6 usa grupos hexadecimales.",
                "La compresion de ceros cambia el texto, no el valor real.",
                "Un /64 es comun, pero el prefijo sigue definiendo el limite de red."
            ),
            body = listOf(
                "Las direcciones IPv6 se escriben como ocho grupos hexadecimales. Las secuencias largas de ceros pueden comprimirse con doble dos puntos una sola vez, pero el valor expandido sigue siendo la misma direccion de 128 bits.",
                "Para el trabajo diario, las acciones mas utiles son expandir una direccion, volver a comprimirla e identificar el prefijo de red. Eso ayuda a verificar rapido que la direccion fue escrita correctamente.",
                "Una buena interfaz mantiene IPv6 legible. Mostrar juntas la forma comprimida y expandida ayuda mucho mas que esconder la complejidad."
            )
        ),
        LearnArticle(
            id = "planner-thinking",
            topic = LearnTopic.PLANNING,
            title = "Planificacion antes del despliegue",
            summary = "Un planner te ayuda a decidir la division, el margen de crecimiento y el orden antes de tocar produccion.",
            readMinutes = 3,
            takeaways = listOf(
                "Empieza desde la red padre.",
                "Elige el prefijo objetivo con intencion.",
                "Reserva margen si la topologia va a crecer."
            ),
            body = listOf(
                "Un subnet planner es la forma mas sencilla de previsualizar divisiones iguales desde una red base. Sirve cuando ya conoces el prefijo objetivo, quieres comparar rapido los rangos resultantes y dejar espacio para crecimiento.",
                "El planner no es lo mismo que VLSM. VLSM acomoda tamanos distintos; el planner previsualiza una division repetida para ayudarte a disenar una estructura limpia y facil de entender con crecimiento futuro.",
                "La mejor UX del planner muestra primero el resumen y luego una lista corta de subredes generadas. Asi tienes vista general y detalle util sin pasos extra."
            )
        )
    )
}
