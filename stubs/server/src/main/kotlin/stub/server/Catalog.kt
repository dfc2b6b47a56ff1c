// Stand-in for the app's backend (not the real service): the shared catalogue a fresh State starts
// with — products, library voices, system characters, quick prompts, showcase cases, public
// subjects and the names of the agreement pages. It holds no user and grants nothing; images and sounds are made in code.
package stub.server

import kotlinx.serialization.json.JsonArray

object Catalog {
    fun fill(s: State) {
        val now = s.now()
        fun png(name: String, seed: String) = s.putBlob(Media.png(36, 48, Media.color(seed)), "image/png", "$name.png")
        fun pathOf(key: String) = "blobs/$key/${s.blobs[key]!!.name}"

        var id = 1
        for ((plan, label, month) in listOf(Triple("standard_v2", "Standard", 3900), Triple("premium_v2", "Premium", 9900), Triple("ultimate_v2", "Ultimate", 29900))) {
            s.products += Product(id++, "subscription", "$label monthly", month, month, productType = "subscription", billingPeriod = "monthly",
                planType = plan, creditsGift = month / 10)
            s.products += Product(id++, "subscription", "$label yearly", month * 10, month * 12, productType = "subscription", billingPeriod = "yearly",
                planType = plan, creditsGift = month / 10)
        }
        for ((type, extra) in listOf("claw_pass" to 0, "claw_pass_bundle" to 2000)) {
            s.products += Product(id++, "claw_pass", "ClawPass Lite", 4900 + extra, productType = type, billingPeriod = "monthly", clawPassPlanType = "claw_pass_basic")
            s.products += Product(id++, "claw_pass", "ClawPass Pro", 14900 + extra, productType = type, billingPeriod = "monthly", clawPassPlanType = "claw_pass_pro")
        }
        for ((credits, price) in listOf(100 to 1000, 550 to 5000, 1200 to 10000)) {
            s.products += Product(id++, "credits", "$credits credits", price, productType = "credits_purchase", creditsGift = credits)
        }

        val voices = listOf(
            Triple("Warm", "female", 440), Triple("Calm", "male", 220), Triple("Bright", "female", 660),
        ).map { (name, gender, hz) ->
            val audio = s.putBlob(Media.wav(600, hz), "audio/wav", "${name.lowercase()}.wav")
            Voice("voice_${name.lowercase()}", null, name.lowercase(), "$name voice", "A $gender library voice",
                sourceAudioUrl = pathOf(audio), avatarUrl = pathOf(png("voice_${name.lowercase()}", name)), gender = gender)
        }
        voices.forEach { s.voices[it.id] = it }
        listOf(
            Triple("Mia", "A cheerful guide who likes to talk about travel.", "female"),
            Triple("Leo", "A patient tutor for everyday questions.", "male"),
            Triple("Aria", "A storyteller who makes up short tales.", "female"),
        ).forEachIndexed { i, (name, intro, gender) ->
            val image = pathOf(png("avatar_${name.lowercase()}", name))
            s.avatars["sys_${name.lowercase()}"] = Avatar("sys_${name.lowercase()}", null, name, intro, persona = intro, imageUri = image,
                profilePhotos = mutableListOf(Photo(image, intro)), voiceId = voices[i].id, priority = 30 - i, gender = gender, createdAt = now)
        }

        listOf(
            Triple("Plan a trip", "Plan a three-day trip for me and save it as a file.", "travel"),
            Triple("Summarize a file", "Summarize the file I upload in five bullet points.", "files"),
            Triple("Write a poem", "Write a short poem about the sea.", "writing"),
        ).forEachIndexed { i, (label, prompt, mode) ->
            s.quickPrompts += QuickPrompt("qp${i + 1}", label, prompt, mode, i, png("prompt${i + 1}", label), now)
        }

        listOf("Weekend trip plan" to "travel", "Weekly report draft" to "work").forEachIndexed { i, (name, tag) ->
            val replayId = s.nextId()
            fun text(t: String, status: String? = null) = JsonArray(listOf(obj("type" to "text", "content" to t, "status" to status)))
            val messages = listOf(
                ChatMessage(s.nextId(), "user", text("Help me with a $name."), now),
                ChatMessage(s.nextId(), "assistant", text("Here is an outline for a $name: 1. goals, 2. steps, 3. checklist.", "ok"), now),
            )
            s.replays[replayId] = Replay(replayId, null, name, messages, now)
            s.cases += ClawCase("case${i + 1}", name, "A showcase conversation: $name.", png("case${i + 1}", name),
                s.putBlob(Media.mp4(3, name), "video/mp4", "case${i + 1}.mp4"), 16f / 9f, replayId, mutableListOf(tag, "all"))
        }

        listOf("Orange cat" to "animal", "Red bicycle" to "object", "Old lighthouse" to "scene").forEachIndexed { i, (name, label) ->
            s.elements += SubjectElement("el${i + 1}", null, name, png("element${i + 1}", name), mutableListOf("lb_$label" to label), shared = true, createdAt = now.minusSeconds(i * 60L))
        }

        // Each address the app's AgreementUrls builds, named as the app's links name it.
        s.pages += listOf(
            "agreement/terms-of-service" to "用户协议", "agreement/privacy-policy" to "隐私政策", "agreement/payment-policy" to "付费服务协议",
            "agreement/privacy-summary" to "隐私政策摘要", "agreement/info-collect-list" to "个人信息收集清单",
            "agreement/info-share-list" to "第三方信息共享清单", "agreement/sensitive-info" to "敏感个人信息授权同意书",
            "agreement/voiceprint" to "敏感个人信息收集处理授权同意书（声纹特征）", "vidu-stream/banner" to "AI 视频通话",
        )
    }
}
