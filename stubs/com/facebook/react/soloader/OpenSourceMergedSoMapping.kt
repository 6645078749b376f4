// Stand-in for React Native's OpenSourceMergedSoMapping (react-android), which tells SoLoader which
// native libraries were merged into one. The stand-ins load no native library, so it maps nothing.
package com.facebook.react.soloader

/**
 * Implements no ExternalSoMapping here.
 */
object OpenSourceMergedSoMapping
