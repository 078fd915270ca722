/*
 * Stand-in for libc++_shared.so, the C++ runtime that a device gets from the APK and that
 * WMSnakeInfinite loads when its class loads. The game's native code is not built here, so
 * nothing needs the runtime: this library only lets that load succeed on the host.
 */
int cxx_shared_stand_in;
