package com.vk.registration.funnels

/** What keeps a screen's part of the registration funnel ([RegistrationElementsTracker]: its fields' interaction times). */
interface BaseScreenFragment
