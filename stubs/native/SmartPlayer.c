/*
 * Stand-in for the SmartPlayer SDK's native library (libSmartPlayer.so), which no registry serves.
 * SmartPlayerManager only loads it; the stand-in of SmartPlayerJni does its work in Java, so this
 * library holds nothing.
 */
