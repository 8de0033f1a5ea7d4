package com.vk.auth.verification.base

/** How the code of a check came (SMS, libverify) and how long it is. */
class CodeState(val codeLength: Int)
